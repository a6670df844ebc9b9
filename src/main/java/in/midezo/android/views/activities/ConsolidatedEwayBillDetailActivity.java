/*
 * Shows a consolidated e-way bill, starting from a single bill or a consolidated response passed
 * in the intent. It then fetches the consolidated bill by number and renders summary rows, one
 * card per bill, a clickable list of bills and the QR code. In parallel, fetchEwayBillDetails asks
 * for a share link and records its progress in requestStatus. setRequestStatus closes a waiting
 * progress dialog and shares as soon as the link arrives. Downloads go through an EwayBillCache
 * whose receiver is registered in onResume and unregistered in onPause. The menu items are shown
 * or hidden according to the CONSOLIDATE entry of the app config.
 */
package in.midezo.android.views.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import in.midezo.android.EApplication;
import in.midezo.android.EwayBillCache;
import in.midezo.android.R;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.EwayBillConsolidateResponseDto;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.NameValueComponentDataObject;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.data.WarehouseObjectDto;
import in.midezo.android.network.RequestStatus;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.activities.detail.RegenerateEWayBillActivity;
import in.midezo.android.views.components.BoxEnclosedLayout;
import in.midezo.android.views.components.NameValueComponent;
import in.midezo.android.views.components.TextArrowItem;

import java.util.ArrayList;
import java.util.List;

public class ConsolidatedEwayBillDetailActivity extends TrackedActivity{


    @BindView(R.id.info_container)
    NameValueComponent infoContainer;
    @BindView(R.id.dataContainer)
    ScrollView dataContainer;
    @BindView(R.id.imageView)
    ImageView qrCodeImageView;
    @BindView(R.id.item_details_layout)
    LinearLayout itemDetailsLayout;
    /**
     * Created again in every onResume; it is null before the first resume, which is why
     * downloadEwayBill checks it.
     */
    @Nullable
    private EwayBillCache presenter;
    /**
     * Set only from the "intent_ewaybill_detail" extra; without it the share link is never
     * fetched.
     */
    @Nullable
    private EwayBillResponseDto ewayBillResponse;
    /**
     * Starts as the intent's copy and is replaced by the network result; onLoadError falls back to
     * it.
     */
    @Nullable
    private EwayBillConsolidateResponseDto consolidatedResponse;
    @BindView(R.id.gifImageView)
    ImageView gifImageView;
    @BindView(R.id.progressView)
    FrameLayout progressView;
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.eway_bills_layout)
    LinearLayout ewayBillsLayout;

    private RequestStatus downloadStatus;
    /**
     * Tracks the share-link request: STARTED after initData, LOADING on subscribe, then COMPLETED
     * or FAILED.
     */
    private RequestStatus requestStatus;
    private ProgressDialog progressDialog;
    private String shareText;
    /**
     * The value from CommonLib.getDownloadUrl for this bill number, later passed to startDownload.
     */
    private String encodedNumber;
    /**
     * imageWidth and imageHeight are filled from the config's retry limit and retry time, and stay
     * 0 when there is no config.
     */
    private int imageWidth;
    private int imageHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If both extras are present, the consolidated number wins because it is read second; if
        // neither is present, null is passed on.
        String ewayBillNumber = null;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_ewaybill_detail")) {
            ewayBillResponse = (EwayBillResponseDto) intent.getSerializableExtra("intent_ewaybill_detail");
            ewayBillNumber = ewayBillResponse.getEwaybillNo();
        }

        if (intent != null && intent.hasExtra("intent_ewaybill_detail_consolidated")) {
            consolidatedResponse = (EwayBillConsolidateResponseDto) intent.getSerializableExtra("intent_ewaybill_detail_consolidated");
            ewayBillNumber = consolidatedResponse.getData().getEwayBill().getEwayBillNumber();
        }

        // The progress overlay stays visible until showResult hides it.
        progressView.setVisibility(View.VISIBLE);
        initData(ewayBillNumber);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 with a non-empty permission array counts, and downloadEwayBill is
        // called once for each granted entry.
        if (requestCode == 1 && !CommonLib.isArrayEmpty(permissions)) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    downloadEwayBill();
                }
            }
        }
    }

    /**
     * Downloads only when the consolidated response, the cache and a non-empty number are all
     * there; e.g. number N is saved under the name "consolidated_ewaybill_N".
     */
    private void downloadEwayBill() {
        // start Download here.
        if (consolidatedResponse != null && presenter != null && CommonLib.isNonEmptyString(consolidatedResponse.getData().getEwayBill().getEwayBillNumber())) {
            String ewayBillNo = consolidatedResponse.getData().getEwayBill().getEwayBillNumber();
            presenter.startDownload("consolidated_ewaybill_" + ewayBillNo, encodedNumber);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The receiver registered here is unregistered in onPause, so the two calls always come in
        // pairs across resumes.
        presenter = new EwayBillCache(this);
        presenter.registerReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.unregisterReceiver();
        }
    }

    private void initData(String ewayBillNumber) {
        EApplication eApplication = (EApplication) getApplication();
        if (eApplication != null) {
            ConfigDto configDto = eApplication.getConfig();
            if (configDto != null) {
                imageWidth = configDto.getEwayBillRetryLimit();
                imageHeight = configDto.getEwayBillRetryTime();
            }
        }

        // The QR view stays hidden until populateViews finds a QR code.
        qrCodeImageView.setVisibility(View.GONE);
        loadConsolidatedBill(ewayBillNumber);
        // Both statuses are reset and the old share text cleared before the share-link fetch,
        // which does nothing unless a single-bill response came in the intent.
        requestStatus = RequestStatus.STARTED;
        downloadStatus = RequestStatus.STARTED;
        shareText = null;
        encodedNumber = CommonLib.getDownloadUrl(ewayBillNumber);
        fetchEwayBillDetails(); // this is used for sharing
    }

    private void showResult() {
        // Does nothing until a response exists; otherwise it shows the data and sets that response
        // as the result for the caller.
        if (consolidatedResponse != null) {
            dataContainer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            populateViews();
            Intent intent = new Intent();
            intent.putExtra("intent_generated_ewaybill_detail", consolidatedResponse);
            setResult(RESULT_OK, intent);
        }
    }

    private void addNameValuePair(List<NameValuePair> list, String name, String value) {
        // Rows with invalid values are dropped, e.g. the empty date string produced for a date of
        // 0.
        if (AppUtils.isValidString(value)) {
            list.add(new NameValuePair(name, value));
        }
    }

    private void populateViews() {
        //noinspection ConstantConditions
        EwayBillConsolidateResponseDto ewayBillConsolidateResponseResponse = consolidatedResponse;
        if (ewayBillConsolidateResponseResponse == null) return;

        List<NameValuePair> pairList = new ArrayList<>();
        addNameValuePair(pairList, getString(R.string.eway_bill_number_en), consolidatedResponse.getData().getEwayBill().getEwayBillNumber());
        String ewayBillDate = "";
        // A date of 0 or less becomes "" and is then dropped by addNameValuePair.
        if (ewayBillConsolidateResponseResponse.getData().getEwayBillDate() > 0) {
            ewayBillDate = AppUtils.formatDateMedium(ewayBillConsolidateResponseResponse.getData().getEwayBillDate());
        }
        addNameValuePair(pairList, getString(R.string.eway_bill_date_en), ewayBillDate);

        if (ewayBillConsolidateResponseResponse.getData().getEwayBill().getVehicleDetails() != null) {
            addNameValuePair(pairList, getString(R.string.transporter_id_en), ewayBillConsolidateResponseResponse.getData().getEwayBill().getVehicleDetails().getTransporterId());
            addNameValuePair(pairList, getString(R.string.vehicle_number_en), ewayBillConsolidateResponseResponse.getData().getEwayBill().getVehicleDetails().getVehicleNumber());
        }
        if (ewayBillConsolidateResponseResponse.getData().getFromWarehouse() != null) {
            addNameValuePair(pairList, getString(R.string.from_title_en), ewayBillConsolidateResponseResponse.getData().getFromWarehouse().getStateName());
        }

        // The summary component is hidden entirely when no row passed the checks.
        if (pairList.size() > 0) {
            NameValueComponentDataObject headerDataObject = new NameValueComponentDataObject();
            headerDataObject.setHeaderText(null);
            headerDataObject.setValuePairList(pairList);
            infoContainer.setVisibility(View.VISIBLE);
            infoContainer.setData(headerDataObject);
        } else {
            infoContainer.setVisibility(View.GONE);
        }

        List<EwayBillResponseDto> eWayBillResponses = ewayBillConsolidateResponseResponse.getData().getEwayBills();
        // Each bill adds a card plus a 12dp spacer between cards, and a list row with a divider
        // above the first and below each; e.g. 3 bills give 3 cards, 2 spacers, 3 rows and 4
        // dividers. Views are appended without clearing, so each call adds another set.
        if (!CommonLib.isListEmpty(eWayBillResponses)) {
            int size = eWayBillResponses.size();
            for (int i = 0; i < size; i++) {
                EwayBillResponseDto ewayBillResponseDto = eWayBillResponses.get(i);
                itemDetailsLayout.addView(createBillLayout(ewayBillResponseDto));
                if (i < size - 1) {
                    View space = new View(this);
                    space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(12, this)));
                    itemDetailsLayout.addView(space);
                }

                if (i == 0) {
                    ewayBillsLayout.addView(createDivider());
                }
                ewayBillsLayout.addView(createItemView(ewayBillResponseDto));
                ewayBillsLayout.addView(createDivider());
            }
        }


        // Glide loads the QR code from the string the response supplies.
        if (CommonLib.isNonEmptyString(ewayBillConsolidateResponseResponse.getData().getEwayBill().getQrCode())) {
            qrCodeImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(ewayBillConsolidateResponseResponse.getData().getEwayBill().getQrCode()).into
                    (qrCodeImageView);
        } else {
            qrCodeImageView.setVisibility(View.GONE);
        }
    }

    private View createDivider() {
        View view = new View(this);
        // A full-width 1dp line in header grey.
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.header_grey));
        //noinspection ConstantConditions
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(1, this)));
        return view;
    }

    private View createItemView(EwayBillResponseDto ewayBillResponseDto) {
        TextArrowItem view = new TextArrowItem(this);
        view.setTitleText(ewayBillResponseDto.getEwaybillNo());
        // Tapping a row opens that single bill's detail screen.
        view.setOnClickListener(v -> openEwayBillDetail(ewayBillResponseDto));
        return view;
    }

    private void openEwayBillDetail(EwayBillResponseDto ewayBillResponseDto) {
        Intent intent = new Intent(this, EwayBillDetailActivity.class);
        // This flag tells the detail screen it was opened from a consolidated bill.
        intent.putExtra("intent_from_consolidated", true);
        intent.putExtra("intent_ewaybill_detail", ewayBillResponseDto);
        startActivity(intent);
    }

    private View createBillLayout(EwayBillResponseDto ewayBillResponseDto) {
        BoxEnclosedLayout boxEnclosedLayout = new BoxEnclosedLayout(this);

        // A null date becomes 0, which leaves the header date string empty.
        long dateTime = ewayBillResponseDto.getDocumentDateOrCreatedAt() == null ? 0 :
                ewayBillResponseDto.getDocumentDateOrCreatedAt();
        String dateTimeString = "";
        if (dateTime > 0) {
            dateTimeString = AppUtils.formatDateTime(dateTime);
        }
        boxEnclosedLayout.setHeaderValues(ewayBillResponseDto.getEwaybillNo(), dateTimeString);
        ArrayList<NameValuePair> pairList = new ArrayList<>();
        // The session user's name is passed as the fallback for the creator value.
        addNameValuePair(pairList, getString(R.string.generated_by_en), ewayBillResponseDto.getCreatedByOrDefault(userSession.getUser().getUserName()));

        if (ewayBillResponseDto.getTransactionDetailsDto() != null) {
            addNameValuePair(pairList, getString(R.string.document_number_en), ewayBillResponseDto.getTransactionDetailsDto().getDocumentNumber());
            // The document date is formatted whatever its value, and only the validity check
            // decides whether the row appears.
            addNameValuePair(pairList, getString(R.string.document_date_en), AppUtils.formatDateMedium(ewayBillResponseDto.getTransactionDetailsDto().getDocumentDate()));
        }
        addNameValuePair(pairList, getString(R.string.value_en), CommonLib.formatRupees(ewayBillResponseDto.getTotalTaxableValue()));

        if (ewayBillResponseDto.getToWarehouse() != null) {
            addNameValuePair(pairList, getString(R.string.to_en), formatAddress(ewayBillResponseDto.getToWarehouse()));
        }
        boxEnclosedLayout.setNameValuePairList(pairList);

        return boxEnclosedLayout;
    }

    /**
     * Joins the valid pincode, the valid state and a positive GSTIN details id with ", " and then
     * drops the trailing separator; e.g. "P", "S", 7 gives "P, S, 7", and nothing valid gives "".
     */
    private String formatAddress(@NonNull WarehouseObjectDto ewayBillResponseDto) {
        StringBuilder stringBuilder = new StringBuilder();
        if (AppUtils.isValidString(ewayBillResponseDto.getPincode())) {
            stringBuilder.append(ewayBillResponseDto.getPincode());
            stringBuilder.append(", ");
        }

        if (AppUtils.isValidString(ewayBillResponseDto.getStateName())) {
            stringBuilder.append(ewayBillResponseDto.getStateName());
            stringBuilder.append(", ");
        }

        if (ewayBillResponseDto.getGstinDetailsId() > 0) {
            stringBuilder.append(ewayBillResponseDto.getGstinDetailsId());
            stringBuilder.append(", ");
        }

        String address = stringBuilder.toString();
        // Any non-empty result ends in ", ", so removing two characters removes only that
        // separator.
        if (address.length() > 1) {
            return address.substring(0, address.length() - 2);
        }
        return address;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.download:
                downloadEwayBill();
                return true;
            case R.id.share:
                // Share does nothing until a consolidated response has loaded.
                if (consolidatedResponse == null) {
                    return true;
                }
                // STARTED or FAILED starts the fetch again and shows the dialog, but only when a
                // single-bill response exists. LOADING just shows the dialog, which
                // setRequestStatus closes later. COMPLETED shares right away if a link arrived.
                switch (requestStatus) {
                    case STARTED:
                    case FAILED:
                        if (ewayBillResponse != null && CommonLib.isNonEmptyString(ewayBillResponse.getEwaybillNo())) {
                            fetchEwayBillDetails();
                            showProgressDialog();
                        }
                        return true;
                    case LOADING:
                        showProgressDialog();
                        return true;
                    case COMPLETED:
                        if (CommonLib.isNonEmptyString(shareText)) {
                            shareEwayBill();
                        } // else we do not have any response to do anything
                        return true;
                    default:
                        return true;
                }
            case R.id.regenerate:
                regenerateEwayBill();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Nullable
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.eway_bill_detail_title_en);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consolidated_eway_bill_detail;
    }

    private void loadGifAnimation() {
        Glide.with(this).asGif().load(R.drawable.ewaybilll_generated_loader).into
                (gifImageView);
    }

    private void showProgressDialog() {
        // The dialog is kept in a field so that setRequestStatus can close it when the request
        // ends.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.waiting));
    }

    private void shareEwayBill() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Sends the share link as plain text through the system chooser.
        startActivity(Intent.createChooser(shareIntent, "Share Ewaybill"));
    }

    private void fetchEwayBillDetails() {
        // Without the single-bill response, requestStatus keeps whatever value it already has.
        if (ewayBillResponse == null) {
            return;
        }

        String ewayBillNumber = ewayBillResponse.getEwaybillNo();
        if (CommonLib.isNonEmptyString(ewayBillNumber)) {
            // Subscribing marks the request LOADING; success stores the download URL as the share
            // text, and failure marks it FAILED and reports the error.
            addDisposable(dataRefreshHelper.subscribe(this, warehouseApi.getShareLink(ewayBillNumber)
                    .doOnSubscribe(disposable -> setRequestStatus(RequestStatus.LOADING, null)), // just set status loading and do not show progress dialog
                    jobStatus -> {
                        setRequestStatus(RequestStatus.COMPLETED, jobStatus.getDownloadUrl());
                    }, throwable -> {
                        setRequestStatus(RequestStatus.FAILED, null);
                        errorHandler.handleError(ConsolidatedEwayBillDetailActivity.this, throwable);
                    }));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Both items are forced visible here, and onPrepareOptionsMenu then applies the config.
        getMenuInflater().inflate(R.menu.menu_consolidated_eway_bill_detail, menu);
        MenuItem shareItem = menu.findItem(R.id.share);
        MenuItem downloadItem = menu.findItem(R.id.download);
        shareItem.setVisible(true);
        downloadItem.setVisible(true);
        shareItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_share));
        downloadItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_download));
        return true;
    }


    private void setRequestStatus(@NonNull RequestStatus requestStatus,
                                  @Nullable String shareUrl) {
        this.requestStatus = requestStatus;
        this.shareText = shareUrl;
        // A dialog exists only if the user tapped share while waiting. COMPLETED closes it and
        // shares at once, FAILED just closes it, and LOADING leaves it open.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (requestStatus.equals(RequestStatus.COMPLETED)) {
                progressDialog.dismiss();
                shareEwayBill();
            } else if (requestStatus.equals(RequestStatus.FAILED)) {
                progressDialog.dismiss();
            }
        }
    }

    public void loadConsolidatedBill(String ewayBillNumber) {
        // The request is tied to the activity's lifecycle and its disposable is tracked; success
        // goes to onBillLoaded and errors to onLoadError.
        addDisposable(dataRefreshHelper.bindToLifecycle(this, warehouseApi.getConsolidatedEwayBill(ewayBillNumber))
                .subscribe(ewayBillResponseDto -> {
                    onBillLoaded(ewayBillResponseDto);
                }, throwable -> onLoadError(throwable)));
    }

    private void onLoadError(Throwable throwable) {
        errorHandler.handleError(this, throwable);
        // if we are not able to load use use old response.
        if (consolidatedResponse == null) {
            final Intent intent = new Intent();
            intent.putExtra("message", getString(R.string.something_wrong_happened_en));
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            // Otherwise the copy from the intent is rendered instead.
            onBillLoaded(consolidatedResponse);
        }
    }

    private void onBillLoaded(EwayBillConsolidateResponseDto ewayBillConsolidateResponseDto) {
        // The stored response is what the share, download and regenerate actions later read.
        this.consolidatedResponse = ewayBillConsolidateResponseDto;
        loadGifAnimation();
        showResult();
    }

    /**
     * Requires a loaded response; otherwise the error is shown and nothing else happens.
     * getFirstCreatedBy must be a numeric string, or parseInt throws NumberFormatException.
     */
    private void regenerateEwayBill() {
        EwayBillConsolidateResponseDto ewayBillConsolidateResponseDto = consolidatedResponse;
        if (ewayBillConsolidateResponseDto == null) {
            RuntimeException re = new RuntimeException("ewayBillConsolidateResponseDto cannot be null");
            errorHandler.handleError(this, re);
            return;
        }

        String ewaybill_number = ewayBillConsolidateResponseDto.getData().getEwayBill().getEwayBillNumber();

        Intent intent = RegenerateEWayBillActivity.createIntent(ewaybill_number, this,
                ewayBillConsolidateResponseDto.getHsnCodes(),
                ewayBillConsolidateResponseDto.getTransactionWarehouseMap(),
                Integer.parseInt(ewayBillConsolidateResponseDto.getFirstCreatedBy()));
        // Request code 202 identifies the regenerate result when it returns.
        startActivityForResult(intent, 202);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Each of "share", "download" and "regenerate" in the config list makes its item visible
        // and its absence hides it; with a null list the items keep their current visibility.
        List<String> consolidatedMenu = application.getConfig().getMenuOptions().CONSOLIDATE;

        MenuItem shareItem = menu.findItem(R.id.share);
        MenuItem downloadItem = menu.findItem(R.id.download);
        MenuItem regenerateItem = menu.findItem(R.id.regenerate);

        if (consolidatedMenu != null) {
            if (consolidatedMenu.contains("share")) {
                shareItem.setVisible(true);
            } else {
                shareItem.setVisible(false);
            }

            if (consolidatedMenu.contains("download")) {
                downloadItem.setVisible(true);
            } else {
                downloadItem.setVisible(false);
            }

            if (consolidatedMenu.contains("regenerate")) {
                regenerateItem.setVisible(true);
            } else {
                regenerateItem.setVisible(false);
            }

        }
        return true;
    }
}
