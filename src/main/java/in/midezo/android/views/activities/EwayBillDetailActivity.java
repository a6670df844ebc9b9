/*
 * Shows one e-way bill's details and offers share, download, extend, reject, cancel,
 * update-transporter and consolidate actions from the options menu. onCreate takes the bill from
 * the launching intent, and loadData then starts a network refresh of the bill alongside a
 * separate share-link request. The refreshed bill flows through setEwayBill into updateHeaderState
 * and showEwayBill, and populateDetails rebuilds the views from it. The fields ewayBill,
 * requestStatus, shareText and transporterEditable are shared between these callbacks and the menu
 * methods, so the menu is invalidated when they change. Results from child screens merge into
 * ewayBill, re-render it and set a result for the caller.
 */
package in.midezo.android.views.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import in.midezo.android.EApplication;
import in.midezo.android.EwayBillCache;
import in.midezo.android.R;
import in.midezo.android.callbacks.ViewCallbacks;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.DetailPageMenuOptions;
import in.midezo.android.data.EwayBillOperationsResponse;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwaybillShareResponse;
import in.midezo.android.data.NameValueComponentDataObject;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.data.TransactionObjectDto;
import in.midezo.android.data.TransporterDetailDto;
import in.midezo.android.data.detail.EwayBillOperationType;
import in.midezo.android.data.detail.EwayBillOperationsRequestDto;
import in.midezo.android.network.RequestStatus;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.dialogs.DialogUtils;
import in.midezo.android.views.activities.detail.ExtendValidityActivity;
import in.midezo.android.views.activities.homescreen.AppSession;
import in.midezo.android.views.activities.homescreen.HomeActivity;
import in.midezo.android.views.activities.homescreen.model.EwayBillModel;
import in.midezo.android.views.activities.simtracking.SimTrackingActivity;
import in.midezo.android.views.activities.simtracking.model.DriverNumberUnavailableStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingInvalid;
import in.midezo.android.views.activities.simtracking.model.TrackingNotEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingState;
import in.midezo.android.views.activities.simtracking.model.TrackingStateDispatcher;
import in.midezo.android.views.activities.simtracking.model.TrackingStatusUnknownStateModel;
import in.midezo.android.views.components.BoxEnclosedLayout;
import in.midezo.android.views.components.NameValueComponent;
import in.midezo.android.views.components.NameValueItem;
import in.midezo.android.views.components.SimTrackingCard;
import in.midezo.android.views.components.SubmitButton;
import in.midezo.android.views.components.TextViewMedium;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements ViewCallbacks so that the reject confirmation shown through DialogUtils can report
 * back through onShow and onHide. One Dialog instance serves every popup on this screen: the
 * reject confirmation, the update-transporter form and the success messages.
 */
public class EwayBillDetailActivity extends TrackedActivity implements ViewCallbacks {

    /**
     * Created in onCreate without a title and reused for every popup. Each use replaces its
     * content, so showing a new popup overwrites whatever the previous one displayed.
     */
    private Dialog dialog;
    /**
     * Config lookup tables keyed by a code written as a string. They stay null when the
     * application has no config, and each lookup below checks for that.
     */
    private Map<String, String> transportModes;
    private Map<String, String> lookupValues;
    /**
     * Starts as the bill passed in the intent. It is replaced by the server copy in setEwayBill,
     * or merged with operation results through update.
     */
    @Nullable
    private EwayBillResponseDto ewayBill;
    /**
     * Maps document-type codes to labels. It is read in populateDetails with String.valueOf of the
     * code as the key.
     */
    private Map<String, String> documentTypes;
    /**
     * Transaction type and subtype label maps. They are combined into one "type - subtype" row in
     * populateDetails.
     */
    private Map<String, String> transactionTypes;
    private Map<String, String> transactionSubTypes;

    @BindView(R.id.dataContainer)
    ScrollView dataContainer;

    @BindView(R.id.progressView)
    FrameLayout progressView;

    @BindView(R.id.gifImageView)
    ImageView gifImageView;

    @BindView(R.id.ebill_number_text)
    TextView ebillNumberText;


    @BindView(R.id.backgroundView)
    View backgroundView;

    @BindView(R.id.qrcode_place_holder)
    FrameLayout vQrCodePlaceHolder;

    @BindView(R.id.imageView)
    ImageView qrCodeImageView;

    @BindView(R.id.qrcode_progress_bar)
    ProgressBar vQrCodeProgressBar;

    @BindView(R.id.partBLayout)
    LinearLayout partBLayout;

    @BindView(R.id.tracking_parent)
    CardView vTrackingParent;

    @BindView(R.id.bottom_guideline)
    Guideline vBottomGuideLine;

    @BindView(R.id.cancelImage)
    ImageView cancelledImage;

    @BindView(R.id.part_a_details_container)
    protected LinearLayout mPartADetailContainer;

    @BindView(R.id.generation_info_container)
    protected NameValueComponent mGenerationInfoContainer;

    @BindView(R.id.validity_info_container)
    protected NameValueComponent mValidityInfoContainer;

    private boolean updateVehicle = false;

    /**
     * Holds the most recent modal progress dialog. showProgress overwrites it on each call, and
     * each completion path dismisses it only if it is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * State of the share-link request. It is STARTED after loadData, LOADING from subscription,
     * then COMPLETED or FAILED. The share menu action branches on it.
     */
    private RequestStatus requestStatus;
    private RequestStatus operationStatus;
    /**
     * Text returned by the share-link request. It stays null until the request completes and is
     * reset on each loadData.
     */
    private String shareText;

    /**
     * Created in onResume and stopped in onPause. downloadEwayBill does nothing while it is null,
     * that is, before the first onResume.
     */
    @Nullable
    private EwayBillCache simTracker;

    /**
     * File name derived from the bill number in loadData and passed as the second argument of the
     * download call.
     */
    private String downloadName;

    /**
     * Cleared in updateHeaderState when the transporter already has a code other than "0".
     * onPrepareOptionsMenu shows update transporter only while this is true.
     */
    private boolean transporterEditable = true;

    /**
     * Number of children the layout itself places in the part A and part B containers, captured in
     * onCreate before any rows are added. populateDetails removes only the views beyond these
     * counts, so a re-render neither duplicates generated rows nor deletes the static ones.
     */
    private int partABaseChildCount;
    private int partBBaseChildCount;

    /**
     * Checks the input, prepares the shared dialog and the baseline child counts, then shows the
     * loader and starts loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Both extras are optional. A missing bill is handled below, and a missing update flag
        // leaves the field false.
        if (intent != null && intent.hasExtra("intent_ewaybill_detail")) {
            ewayBill = (EwayBillResponseDto) intent.getSerializableExtra("intent_ewaybill_detail");
        }

        if (intent != null && intent.hasExtra("update_vehicle")) {
            updateVehicle = intent.getBooleanExtra("update_vehicle", false);
        }

        // Without a bill nothing can be shown or fetched. The screen therefore returns
        // RESULT_CANCELED with a "message" extra for the caller and stops before any request
        // starts.
        if (ewayBill == null) {
            Intent result = new Intent();
            result.putExtra("message", getString(R.string.something_wrong_happened_en));
            setResult(RESULT_CANCELED, result);
            finish();
            return;
        }

        // FEATURE_NO_TITLE has to be requested before the dialog gets content, and the popup
        // helpers only set that content later.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These counts must be read before loadData runs, because populateDetails relies on them
        // to tell static children from generated rows.
        partABaseChildCount = mPartADetailContainer.getChildCount();
        partBBaseChildCount = partBLayout.getChildCount();

        // The loader stays up until showEwayBill hides it, which happens after the fetch either
        // succeeds or fails.
        progressView.setVisibility(View.VISIBLE);


        loadData();


    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * Only request code 1 is handled. downloadEwayBill is called once for each entry in
     * grantResults that equals PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty permissions array, as delivered when the permission request is
                // interrupted, leads to no download.
                if (!CommonLib.isEmpty(
                        permissions)) {
                    for (int permissionStatus : grantResults) {
                        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                            downloadEwayBill();
                        }
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Needs both the bill and the cache helper, and an empty bill number also skips the call. The
     * first argument is the bill number prefixed with "ewaybill_", so bill 123 gives
     * "ewaybill_123". The second argument is the file name computed in loadData.
     */
    private void downloadEwayBill() {
        if (ewayBill != null && simTracker != null) {
            final String billNo = ewayBill.getEwayBillNo();
            if (CommonLib.isNotEmpty(billNo)) {
                simTracker.download("ewaybill_" + billNo, downloadName);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new EwayBillCache is created on every resume. The previous one was stopped in onPause
        // and is no longer referenced once this assignment replaces it.
        simTracker = new EwayBillCache(this);
        simTracker.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the helper created by the matching onResume. The null check covers a pause before
        // any helper exists.
        if (simTracker != null) {
            simTracker.stop();
        }
    }

    /**
     * Resets per-bill state and starts two independent requests: fetchEwayBill fetches the bill and
     * requestShareLink fetches the share text. The config maps stay null when the application has
     * no config, and the lookups in populateDetails check for that.
     */
    private void loadData() {

        // When the config is absent, the maps keep their previous values, which are null on the
        // first load.
        EApplication ea = (EApplication) getApplication();
        if (ea != null) {
            ConfigDto config = ea.getConfig();
            if (config != null) {
                documentTypes = config.getDocumentTypes();
                transactionTypes = config.getTransactionTypes();
                transactionSubTypes = config.getSubTransactionTypes();
                transportModes = config.getTransportModes();
                lookupValues = config.getLookupValues();
            }
        }

        // Statuses and share text are reset before the requests start, so a reload never reuses
        // share text from an earlier request.
        requestStatus = RequestStatus.STARTED;
        operationStatus = RequestStatus.STARTED;
        shareText = null;
        // getEwayBillNo is safe to call here only because onCreate already returned when the bill
        // was missing.
        downloadName = CommonLib.getFileName(ewayBill.getEwayBillNo());
        transporterEditable = true;
        // The two requests run independently and their completion order is not fixed. Each
        // callback therefore updates only its own state.
        fetchEwayBill();
        requestShareLink();
    }

    /**
     * Records the share-link state. If the user already tapped share and is waiting on the
     * progress dialog, it finishes that interaction: COMPLETED dismisses the dialog and opens the
     * share sheet, and FAILED only dismisses it. With no dialog showing, a COMPLETED result is
     * simply stored for the next tap.
     */
    private void setRequestStatus(@NonNull RequestStatus status, @Nullable String shareLink) {
        this.requestStatus = status;
        this.shareText = shareLink;

        if (progressDialog != null && progressDialog.isShowing()) {
            if (status.equals(RequestStatus.COMPLETED)) {
                progressDialog.dismiss();
                shareEwayBill();
            } else if (status.equals(RequestStatus.FAILED)) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Builds one boxed card for an audit entry. Its header holds the transport title and the entry
     * date, followed by rows for mode, source place, entered-by and consolidated bill number, each
     * added only when present.
     */
    private View createAuditView(EwayBillResponseDto.AuditList auditList, boolean spaceRequired) {

        BoxEnclosedLayout transportationContainer = new BoxEnclosedLayout(this);
        // A null or non-positive date gives an empty date string rather than a formatted epoch.
        // For example, null becomes 0, which becomes "".
        long dateInMilis = auditList.getEnteredDate() == null ? 0 : auditList.getEnteredDate();
        String date = (dateInMilis > 0) ? AppUtils.formatTimestamp(dateInMilis) : "";
        transportationContainer.setHeader(auditList.getTransportDetail() == null ? "" : auditList.getTransportDetail().getTitle(), date);

        // addAuditLists passes i != 0, so every entry after the first gets extra space on top.
        if (spaceRequired) {
            transportationContainer.addTopSpace();
        }

        // populating Transport Mode
        ArrayList<NameValuePair> info = new ArrayList<>();

        // The mode code is translated through transportModes. An unknown code or an absent map
        // gives null, and addNameValuePair then drops the row.
        if (auditList.getTransportDetail() != null && !TextUtils.isEmpty(auditList.getTransportDetail().getMode())) {
            String value = auditList.getTransportDetail().getMode();
            String mode = transportModes == null ? null : transportModes.get(value);
            addNameValuePair(info, getString(R.string.mode_en), mode);
        }

        // The place row requires a non-null state code as well as a non-empty place, even though
        // only the place is shown.
        if (auditList.getSource() != null && auditList.getSource().getStateCode() != null && !TextUtils.isEmpty(auditList.getSource().getPlace())) {
            String value = auditList.getSource().getPlace();
            addNameValuePair(info, getString(R.string.from_title_en), value);
        }
        if (!TextUtils.isEmpty(auditList.getEnteredBy())) {
            addNameValuePair(info, getString(R.string.entered_by_en), auditList.getEnteredBy());
        }
        if (!TextUtils.isEmpty(auditList.getConsolidatedBillNo())) {
            addNameValuePair(info, getString(R.string.cewb_no_en), auditList.getConsolidatedBillNo());
        }
        transportationContainer.setNameValuePairList(info);

        return transportationContainer;
    }

    /**
     * Reveals the details, hides the loader, renders the bill and sets RESULT_OK with the bill so
     * the caller receives it on return. It runs after a successful fetch, a failed fetch and
     * child-screen updates alike. The success analytics event and timestamp property are therefore
     * recorded on every call that has a bill.
     */
    private void showEwayBill() {
        // Invalidated first so that menu visibility is recomputed for the bill about to be
        // displayed.
        invalidateOptionsMenu();

        if (ewayBill != null) {
            dataContainer.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);

            populateDetails();
            Intent intent = new Intent();
            intent.putExtra("intent_generated_ewaybill_detail", ewayBill);
            setResult(RESULT_OK, intent);
            AnalyticsTracker.sendEvent(this, "EwayBillCreation", "EwaybillDetail", "GenerationSuccess");
            addProperty("EwaybillGenerationSuccessful", System.currentTimeMillis());
        }
    }

    /**
     * Handles three child results, each only with RESULT_OK: code 2 from the tracking screen, 201
     * from cancel and 202 from extend validity. Each puts the current bill into a result intent.
     * The code is 302 after cancel and 301 after tracking or extend, so the caller can tell which
     * change happened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The tracking screen returns a model that wraps the bill. Its bill replaces the
            // current one only when both are non-null; otherwise the current bill is sent back as
            // it is.
            final EwayBillModel ewayBillModel = (EwayBillModel) data.getSerializableExtra("SIM_TRACKING_DATA_ACTIVITY_RESULT");
            if (this.ewayBill != null && ewayBillModel.getEwayBill() != null) {
                ewayBill = ewayBillModel.getEwayBill();
            }
            Intent intent = new Intent();
            intent.putExtra("intent_ewaybill_operations_response_dto", ewayBill);
            setResult(301, intent);
            // Only the tracking card is redrawn for this result; the other sections keep their
            // views.
            setupTrackingCard();
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            EwayBillOperationsResponse ewayBillOperationsResponse = (EwayBillOperationsResponse) data.getSerializableExtra("intent_ewaybill_operations_response_dto");
            // update merges the detail returned by the cancel screen into the existing bill
            // object. refreshDetails then re-renders the header and every section from the merged
            // bill.
            ewayBill.update(ewayBillOperationsResponse.getData().getEwayBillDetail());
            refreshDetails();
            Intent intent = new Intent();
            intent.putExtra("intent_ewaybill_operations_response_dto", ewayBill);
            setResult(302, intent);
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            EwayBillOperationsResponse ewayBillOperationsResponse = (EwayBillOperationsResponse) data.getSerializableExtra("intent_ewaybill_operations_response_dto");
            // Same merge and re-render as for cancel, but the result code is 301.
            ewayBill.update(ewayBillOperationsResponse.getData().getEwayBillDetail());
            refreshDetails();
            Intent intent = new Intent();
            intent.putExtra("intent_ewaybill_operations_response_dto", ewayBill);
            setResult(301, intent);
        }

    }

    /**
     * Rebuilds every section from ewayBill: tracking card, header with bill number and QR code,
     * generation and validity summaries, part A rows and part B audit cards. Sections with nothing
     * to show are hidden rather than left empty. It can run repeatedly because the rows generated
     * earlier are removed before new ones are added.
     */
    private void populateDetails() {


        if (ewayBill == null) {
            return;
        }
        setupTrackingCard();
        // header
        ebillNumberText.setText(ewayBill.getEwayBillNo());
        // The QR block shows a spinner while Glide loads. Both listener callbacks hide only the
        // spinner, and returning false lets Glide go on to set the image or its failure state on
        // the view.
        if (CommonLib.isNotEmpty(ewayBill.getQrCodeUrl())) {
            vQrCodePlaceHolder.setVisibility(View.VISIBLE);
            qrCodeImageView.setVisibility(View.VISIBLE);
            vQrCodeProgressBar.setVisibility(View.VISIBLE);
            Glide.with(this).load(ewayBill.getQrCodeUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    vQrCodeProgressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    vQrCodeProgressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(qrCodeImageView);
        } else {
            vQrCodePlaceHolder.setVisibility(View.GONE);
            qrCodeImageView.setVisibility(View.GONE);
            vQrCodeProgressBar.setVisibility(View.GONE);
        }


        // Generation and validity info each collect rows into a list. Their component is shown
        // only when that list has at least one row.
        List<NameValuePair> genInfo = new ArrayList<>();

        //generation info
        if (ewayBill.getGeneratedDate() != null && ewayBill.getGeneratedDate() > 0) {
            String value = AppUtils.formatDateTime(ewayBill.getGeneratedDate());
            genInfo.add(new NameValuePair(getString(R.string.generated_date_en), value));
        }
        // getGeneratedBy receives the logged-in user's GSTIN, so it is called with the viewer's
        // identity rather than only the bill's data.
        if (AppUtils.isNotEmpty(ewayBill.getGeneratedBy(userSession.getUser().getGstin()))) {
            genInfo.add(new NameValuePair(getString(R.string.generated_by_en), ewayBill.getGeneratedBy(userSession.getUser().getGstin())));
        }

        if (genInfo.size() > 0) {
            NameValueComponentDataObject nvc = new NameValueComponentDataObject();
            nvc.setTitle(null);
            nvc.setItems(genInfo);
            mGenerationInfoContainer.setVisibility(View.VISIBLE);
            mGenerationInfoContainer.setData(nvc);
        } else {
            mGenerationInfoContainer.setVisibility(View.GONE);
        }

        List<NameValuePair> valInfo = new ArrayList<>();

        //validity details
        if (ewayBill.getValidUpto() != null && ewayBill.getValidUpto() > 0) {
            // Validity uses a short pattern of abbreviated month, day and 12-hour time with AM or
            // PM, without the year.
            String value = AppUtils.formatDate(ewayBill.getValidUpto(), "MMM d, h:mm a");
            valInfo.add(new NameValuePair(getString(R.string.validity_en), value));
        }
        // The bill is wrapped in an EwayBillModel to read its tracking state. The
        // estimated-arrival row appears only when tracking is enabled and an estimate exists.
        final EwayBillModel billModel = new EwayBillModel(ewayBill);

        if (billModel.getTrackingState() instanceof TrackingEnabledStateModel && ((TrackingEnabledStateModel) billModel.getTrackingState()).getTrackingDetail().getEstimatedArrival() != null) {
            valInfo.add(new NameValuePair(getString(R.string.est_arrival), ((TrackingEnabledStateModel) billModel.getTrackingState()).getTrackingDetail().getEstimatedArrival()));
        }

        if (valInfo.size() > 0) {
            NameValueComponentDataObject nvc = new NameValueComponentDataObject();
            nvc.setTitle(null);
            nvc.setItems(valInfo);
            mValidityInfoContainer.setVisibility(View.VISIBLE);
            mValidityInfoContainer.setData(nvc);
        } else {
            mValidityInfoContainer.setVisibility(View.GONE);
        }

        // Drops the rows from the previous render while keeping the layout's own children. For
        // example, with a base count of 2 and 9 children, removeViews(2, 7) removes indices 2
        // through 8. On the first render the count is 0 and nothing is removed.
        mPartADetailContainer.removeViews(partABaseChildCount, mPartADetailContainer.getChildCount() - partABaseChildCount);
        partBLayout.removeViews(partBBaseChildCount, partBLayout.getChildCount() - partBBaseChildCount);
        //part A details
        if (ewayBill.getRecipient() != null) {
            if (ewayBill.getRecipient() != null) {
                if (AppUtils.isNotEmpty(ewayBill.getRecipient().getName())) {
                    NameValueItem recipientName = new NameValueItem(this);
                    recipientName.setNameValuePair(new NameValuePair(getString(R.string.recipient_en), ewayBill.getRecipient().getName()));
                    mPartADetailContainer.addView(recipientName);
                }
                if (AppUtils.isNotEmpty(ewayBill.getRecipient().getGstin())) {
                    NameValueItem gstin = new NameValueItem(this);
                    gstin.setNameValuePair(new NameValuePair(getString(R.string.recipient_gstin_en), ewayBill.getRecipient().getGstin()));
                    mPartADetailContainer.addView(gstin);
                }

                // Place of delivery joins place and state with ", " only when both are present.
                // Place "X" and state "Y" give "X, Y", while a state alone gives just "Y".
                StringBuilder stringBuilder = new StringBuilder();
                if (AppUtils.isNotEmpty(ewayBill.getRecipient().getPlace())) {
                    stringBuilder.append(ewayBill.getRecipient().getPlace());
                    if (AppUtils.isNotEmpty(ewayBill.getRecipient().getStateName())) {
                        stringBuilder.append(", ");
                    }
                }
                if (AppUtils.isNotEmpty(ewayBill.getRecipient().getStateName())) {
                    stringBuilder.append(ewayBill.getRecipient().getStateName());
                }
                // Trimming before the check skips a value made only of spaces.
                if (AppUtils.isNotEmpty(stringBuilder.toString().trim())) {
                    NameValueItem placeOfDelivery = new NameValueItem(this);
                    placeOfDelivery.setNameValuePair(new NameValuePair(getString(R.string.place_of_delivery_en), stringBuilder.toString()));
                    mPartADetailContainer.addView(placeOfDelivery);
                }
            }

        }

        if (ewayBill.getTransaction() != null) {

            // Document types are stored as codes and shown through the config map. A code missing
            // from the map, or a missing map, omits the row.
            if (ewayBill.getTransaction().getDocumentType() != null && documentTypes != null && documentTypes.containsKey(String.valueOf(ewayBill.getTransaction().getDocumentType()))) {
                NameValueItem nvi = new NameValueItem(this);
                nvi.setNameValuePair(new NameValuePair(getString(R.string.document_type_en), documentTypes.get(String.valueOf(ewayBill.getTransaction().getDocumentType()))));
                mPartADetailContainer.addView(nvi);
            }

            if (AppUtils.isNotEmpty(ewayBill.getTransaction().getDocumentNumber())) {
                NameValueItem nvi = new NameValueItem(this);
                nvi.setNameValuePair(new NameValuePair(getString(R.string.document_number_en), ewayBill.getTransaction().getDocumentNumber()));
                mPartADetailContainer.addView(nvi);
            }

            // A document date of zero or less is treated as absent, and the remaining value is
            // shown as a date only.
            if (ewayBill.getTransaction().getDocumentDate() > 0) {
                NameValueItem nvi = new NameValueItem(this);
                nvi.setNameValuePair(new NameValuePair(getString(R.string.document_date_en), AppUtils.formatDateOnly(ewayBill.getTransaction().getDocumentDate())));
                mPartADetailContainer.addView(nvi);
            }
        }

        // The value of goods appears only when positive; a total of zero hides the row.
        if (ewayBill.getTotalValue() > 0) {
            NameValueItem nvi = new NameValueItem(this);
            nvi.setNameValuePair(new NameValuePair(getString(R.string.value_of_goods_en), CommonLib.formatAmount(ewayBill.getTotalValue())));
            mPartADetailContainer.addView(nvi);
        }

        if (ewayBill.getItems() != null && ewayBill.getItems().size() > 0) {
            NameValueItem nvi = new NameValueItem(this);
            StringBuilder stringBuilder = new StringBuilder();

            // Builds "HSN - Name" per item, joined by ", ", e.g. "1001 - Rice, 2002" when the
            // second item has no name. A name is printed only alongside an HSN code, and the comma
            // depends on whether the next item has an HSN code.
            for (int j = 0; j < ewayBill.getItems().size(); j++) {
                if (AppUtils.isNotEmpty(ewayBill.getItems().get(j).getHsnCode())) {
                    stringBuilder.append(ewayBill.getItems().get(j).getHsnCode());
                    if (AppUtils.isNotEmpty(ewayBill.getItems().get(j).getProductName())) {
                        stringBuilder.append(" - ").append(ewayBill.getItems().get(j).getProductName());
                    }
                }
                // The separator depends on the next item, so an item without an HSN code adds
                // nothing to the text.
                if (j < ewayBill.getItems().size() - 1) {
                    if (AppUtils.isNotEmpty(ewayBill.getItems().get(j + 1).getHsnCode())) {
                        stringBuilder.append(", ");
                    }
                }
            }
            nvi.setNameValuePair(new NameValuePair(getString(R.string.hsn_item_en), stringBuilder.toString()));
            mPartADetailContainer.addView(nvi);
        }

        if (ewayBill.getTransaction() != null) {
            final TransactionObjectDto object = ewayBill.getTransaction();
            StringBuilder typeStringBuilder = new StringBuilder();
            // Type and subtype are joined with " - " only when both resolve in their maps. Type
            // "A" with subtype "B" gives "A - B", and either one alone is shown by itself.
            if (object.getTransactionType() != null && transactionTypes != null && transactionTypes.containsKey(String.valueOf(object.getTransactionType()))) {
                typeStringBuilder.append(transactionTypes.get(String.valueOf(object.getTransactionType())));
                if (object.getSubTransactionType() != null && transactionSubTypes != null && transactionSubTypes.containsKey(String.valueOf(object.getSubTransactionType()))) {
                    typeStringBuilder.append(" - ");
                }
            }

            if (object.getSubTransactionType() != null && transactionSubTypes != null && transactionSubTypes.containsKey(String.valueOf(object.getSubTransactionType()))) {
                typeStringBuilder.append(transactionSubTypes.get(String.valueOf(object.getSubTransactionType())));
            }
            if (AppUtils.isNotEmpty(typeStringBuilder.toString())) {
                NameValueItem nvi = new NameValueItem(this);
                nvi.setNameValuePair(new NameValuePair(getString(R.string.transaction_type_en), typeStringBuilder.toString()));
                mPartADetailContainer.addView(nvi);
            }
        }

        // Each transporter field becomes its own row, added only when AppUtils.isNotEmpty accepts
        // the value.
        if (ewayBill.getTransporter() != null) {
            TransporterDetailDto dto = ewayBill.getTransporter();
            if (AppUtils.isNotEmpty(dto.getTransporterNumber())) {
                NameValueItem nvi = new NameValueItem(this);
                nvi.setNameValuePair(new NameValuePair(getString(R.string.transporter_no_en), dto.getTransporterNumber()));
                mPartADetailContainer.addView(nvi);
            }
            if (AppUtils.isNotEmpty(dto.getTransporterName())) {
                NameValueItem nvi = new NameValueItem(this);
                nvi.setNameValuePair(new NameValuePair(getString(R.string.transporter_name_en), dto.getTransporterName()));
                mPartADetailContainer.addView(nvi);
            }
            if (AppUtils.isNotEmpty(dto.getTransporterId())) {
                NameValueItem nvi = new NameValueItem(this);
                nvi.setNameValuePair(new NameValuePair(getString(R.string.transporter_id_en), dto.getTransporterId()));
                mPartADetailContainer.addView(nvi);
            }
        }
        // Part B and its audit cards appear only when the bill has a vehicle number. Otherwise the
        // whole section is hidden and no audit cards are built.
        if (ewayBill != null && ewayBill.getTransporter() != null && AppUtils.isNotEmpty(ewayBill.getTransporter().getVehicleNo())) {
            partBLayout.setVisibility(View.VISIBLE);
            addAuditLists(ewayBill);
        } else {
            partBLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Appends audit cards to part B with 12 dp spacers: one before the first card and one between
     * consecutive cards. Before the second card, a label with the inactive string is inserted
     * along with its own spacer, setting the first entry apart from all later ones. For three
     * entries the order is spacer, card 0, spacer, label, spacer, card 1, spacer, card 2.
     */
    private void addAuditLists(EwayBillResponseDto ewayBillData) {
        // A null or empty audit list adds nothing, not even the leading spacer.
        if (ewayBillData.getAuditLists() == null || ewayBillData.getAuditLists().size() <= 0) {
            return;
        }
        //first space before starting audit details
        View spaceView = new View(this);
        spaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(12, this)));
        partBLayout.addView(spaceView);

        for (int i = 0; i < ewayBillData.getAuditLists().size(); i++) {
            if (i == 1) {
                final Resources resources = getResources();
                // Converts 10 dp to pixels for the label's top and bottom padding.
                final int paddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
                TextViewMedium textViewMedium = new TextViewMedium(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewMedium.setText(getResources().getString(R.string.inactive));
                textViewMedium.setTextColor(resources.getColor(R.color.textColorPrimaryBlack));
                textViewMedium.setPadding(0, paddingVertical, 0, paddingVertical);
                textViewMedium.setLayoutParams(layoutParams);
                partBLayout.addView(textViewMedium);
                //padding
                View aboveInactive = new View(this);
                aboveInactive.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(12, this)));
                partBLayout.addView(aboveInactive);
            }
            EwayBillResponseDto.AuditList list = ewayBillData.getAuditLists().get(i);
            partBLayout.addView(createAuditView(list, i != 0));
            if (i < ewayBillData.getAuditLists().size() - 1) {
                View spaceLayout = new View(this);
                spaceLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(12, this)));
                partBLayout.addView(spaceLayout);
            }

        }
    }

    /**
     * Reloads the bill by its number. Success replaces ewayBill through setEwayBill. Failure
     * reports the error and then renders the bill already held, so the loader is hidden either
     * way.
     */
    void fetchEwayBill() {
        addSubscription(dataRefreshHelper
                .singleResponse(this, warehouseApi.fetchEwayBill(ewayBill.getEwayBillNo()))
                .subscribe(this::setEwayBill,
                        e -> {
                            errorHandler.handle(this, e);
                            refreshDetails();
                        }));
    }

    /**
     * Re-renders from the current ewayBill without replacing it. setEwayBill does the same work
     * after swapping in a new bill.
     */
    private void refreshDetails() {
        updateHeaderState();
        showEwayBill();
    }

    private void setEwayBill(EwayBillResponseDto ewayBillDto) {
        this.ewayBill = ewayBillDto;
        updateHeaderState();
        showEwayBill();
    }


    /**
     * A closed or cancelled (status 0) bill, or a missing one, gets no tracking card, and the
     * bottom guideline moves to the full height. Otherwise the bill's tracking state goes to
     * TrackingStateDispatcher along with one handler per state type, and each handler fills the
     * card for that state.
     */
    private void setupTrackingCard() {

        if (ewayBill == null || ewayBill.isClosed() || (ewayBill.getStatus() != null && ewayBill.getStatus() == 0)) {
            vTrackingParent.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBottomGuideLine.getLayoutParams();
            layoutParams.guidePercent = 1f;
            vBottomGuideLine.setLayoutParams(layoutParams);
            return;
        }

        final EwayBillModel billModel = new EwayBillModel(ewayBill);
        final TrackingState trackingState = billModel.getTrackingState();
        // Children from the previous render are removed so the card is rebuilt instead of stacked.
        vTrackingParent.removeAllViews();
        TrackingStateDispatcher.dispatch(
                trackingState,
                (TrackingInvalid trackingInvalid) -> {
                    // An invalid tracking state adds no content and moves the bottom guideline to
                    // the full height, as for a closed bill.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBottomGuideLine.getLayoutParams();
                    layoutParams.guidePercent = 1f;
                    vBottomGuideLine.setLayoutParams(layoutParams);
                },
                (DriverNumberUnavailableStateModel driverNumberUnAvailable) -> {
                    // Inflated with attachToRoot false and added by hand, so the click listener
                    // sits on the inflated view itself. The other states inflate straight into the
                    // parent and put the listener on the parent.
                    View addDriverView = getLayoutInflater().inflate(R.layout.card_simtracking_detail_activity_adddriver, vTrackingParent, false);
                    vTrackingParent.addView(addDriverView);
                    addDriverView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EwayBillDetailActivity.this, SimTrackingActivity.class);
                            intent.putExtra("intent_bill_no", billModel.getEwayBill().getEwayBillNo());
                            // Request code 2 routes the tracking screen's answer to the first
                            // branch of onActivityResult.
                            startActivityForResult(intent, 2);
                        }
                    });
                },
                (TrackingNotEnabledStateModel trackingNotEnabledStateModel) -> {
                    getLayoutInflater().inflate(R.layout.card_simtracking_detail_activity_requestdriver, vTrackingParent);
                    vTrackingParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EwayBillDetailActivity.this, SimTrackingActivity.class);
                            intent.putExtra("intent_bill_no", billModel.getEwayBill().getEwayBillNo());
                            startActivityForResult(intent, 2);
                        }
                    });
                },
                (TrackingStatusUnknownStateModel trackingStatusUnknownStateModel) -> {
                    getLayoutInflater().inflate(R.layout.card_simtracking_ewaybill_detail_location_unknown, vTrackingParent);
                    vTrackingParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EwayBillDetailActivity.this, SimTrackingActivity.class);
                            intent.putExtra("intent_bill_no", billModel.getEwayBill().getEwayBillNo());
                            startActivityForResult(intent, 2);
                        }
                    });
                },
                (TrackingEnabledStateModel trackingEnabledStateModel) -> {
                    SimTrackingCard card = new SimTrackingCard(EwayBillDetailActivity.this);
                    card.setTracking(trackingState);
                    card.setTextColor(R.color.greyish_brown);
                    card.setTrackingLocationTextSize(14);
                    vTrackingParent.addView(card);

                    vTrackingParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EwayBillDetailActivity.this, SimTrackingActivity.class);
                            intent.putExtra("intent_bill_no", billModel.getEwayBill().getEwayBillNo());
                            startActivityForResult(intent, 2);
                        }
                    });
                }
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // A cancelled bill skips the inflate step, so its menu has no items at all.
        if (isCancelled()) {
            return super.onCreateOptionsMenu(menu);
        }

        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_eway_bill_detail, menu);
        MenuItem shareItem = menu.findItem(R.id.share);
        MenuItem download = menu.findItem(R.id.download);


        // Share and download start visible. onPrepareOptionsMenu then sets share, download,
        // extend, reject, update transporter and cancel from the config for the bill's state.
        shareItem.setVisible(true);
        download.setVisible(true);

        shareItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_share));
        download.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_download));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each handled item returns true except download, which breaks out and falls through to
        // the superclass call at the end.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.share:
                if (ewayBill == null) {
                    return true;
                }
                // While LOADING, share shows the progress dialog and waits for setRequestStatus to
                // open the sheet. STARTED or FAILED retries the request and waits in the same way.
                // COMPLETED shares at once when text exists and otherwise does nothing.
                switch (requestStatus) {
                    case LOADING:
                        showProgress();
                        break;
                    case STARTED:
                    case FAILED:
                        requestShareLink();
                        showProgress();
                        break;
                    case COMPLETED:
                        if (CommonLib.isNotEmpty(shareText)) {
                            shareEwayBill();
                        }
                        break;
                }
                return true;
            case R.id.download:
                if (ewayBill == null) {
                    return true;
                } else {
                    downloadEwayBill();
                }
                break;
            case R.id.extend:
                // Opens the extend screen, whose result returns under request code 202.
                extendValidity();
                return true;

            case R.id.update_transporter:
                if (ewayBill != null) {
                    showUpdateTransporterDialog();
                }
                return true;
            case R.id.reject:
                showRejectDialog();
                return true;
            case R.id.consolidate:
                if (ewayBill != null) {
                    final List<EwayBillResponseDto> ewayBills = new ArrayList<>();
                    ewayBills.add(ewayBill);
                    Intent consolidateIntent = new Intent(this, ConsolidateSuggestionActivity.class);
                    // The consolidation screen receives the bill number under "intent_eway_bills"
                    // and returns under request code 203.
                    consolidateIntent.putExtra("intent_eway_bills", ewayBill.getEwayBillNo());
                    startActivityForResult(consolidateIntent, 203);
                }
                return true;
            case R.id.cancel:
                // cancel ewaybill;
                Intent ewayBillCancel = new Intent(this, EwayBillCancelActivity.class);
                if (ewayBill != null) {
                    if (AppUtils.isNotEmpty(ewayBill.getEwayBillNo())) {
                        ewayBillCancel.putExtra("ewaybill_cancel_id", ewayBill.getEwayBillNo());
                    }
                }
                // The cancel screen opens even without a bill number and reports back under
                // request code 201.
                startActivityForResult(ewayBillCancel, 201);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the shared dialog's content with the transporter form. Input is forced to upper
     * case as it is typed, and submit is enabled only for exactly 15 characters.
     */
    private void showUpdateTransporterDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(EwayBillDetailActivity.this);
        View view = layoutInflater.inflate(R.layout.dialog_update_transporter, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        final SubmitButton updateTransporter = view.findViewById(R.id.updateTransporterSubmit);
        final EditText etTransporter = view.findViewById(R.id.et_transporter);
        etTransporter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mod = s.toString();
                // Setting the upper-cased text runs afterTextChanged again. On that second pass
                // the case already matches, so setText is not called again and the recursion
                // stops. The cursor is moved to the end because setText would otherwise place it
                // at the start.
                if (!mod.equals(mod.toUpperCase())) {
                    mod = mod.toUpperCase();
                    etTransporter.setText(mod);
                    etTransporter.setSelection(mod.length());
                }
                // Length is what counts here: 15 characters enable submit, while 14 or 16 disable
                // it. Upper-casing does not change the length checked.
                if (s.toString().length() == 15) {
                    updateTransporter.setSubmitState(true);
                } else {
                    updateTransporter.setSubmitState(false);

                }

            }
        });
        // The update request starts before the form closes, and the progress dialog opened by
        // updateTransporter then takes over.
        updateTransporter.setOnClickListener(view1 -> {
            if (ewayBill != null) {
                updateTransporter(etTransporter.getText().toString(), ewayBill.getEwayBillNo());
                CommonLib.hideKeyboard(this);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Stretches the dialog window to full width, with its height fitting the content.
        dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends an UPDATE_TRANSPORTER operation for the bill. Success merges the result and shows a
     * message. Failure reports the error and only dismisses the progress dialog, leaving the bill
     * unchanged.
     */
    private void updateTransporter(String transporterID, String ewayBillNo) {
        showProgress();
        addSubscription(dataRefreshHelper
                .singleResponse(this, warehouseApi.updateEwayBill(buildUpdateTransporterRequest(transporterID), ewayBillNo))
                .subscribe(ewayBillOperationsResponse -> {
                            handleUpdateResponse(ewayBillOperationsResponse);
                        },
                        e -> {
                            errorHandler.handle(this, e);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }));
    }

    /**
     * Dismisses progress, merges the update and shows the success message, then marks the app
     * session as needing a refresh after the change.
     */
    private void handleUpdateResponse(EwayBillOperationsResponse ewayBillOperationsResponse) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showTransporterUpdated(ewayBillOperationsResponse);
        AppSession.setRefreshRequired(true);
    }

    /**
     * Asks for confirmation on the shared dialog, with this activity as the ViewCallbacks. The
     * reject request itself is sent from onHide.
     */
    private void showRejectDialog() {
        DialogUtils.showConfirmDialog(dialog, this, this, null, getResources().getString(R.string.reject_eway_bill),
                getResources().getString(R.string.reject_eway_bill_desc), getResources().getString(R.string.no), getResources().getString(R.string.yes));
    }


    /**
     * A missing bill is reported to the error handler and then rethrown, so the action ends with
     * an exception instead of opening the screen. With a bill present, the result comes back under
     * request code 202.
     */
    private void extendValidity() {
        if (ewayBill == null) {
            RuntimeException e = new RuntimeException("EwayBill cannot be null");
            errorHandler.handle(this, e);
            throw e;
        }
        Intent intent = ExtendValidityActivity.createIntent(ewayBill.getEwayBillNo(), this);

        startActivityForResult(intent, 202);
    }

    /**
     * Each call creates a new dialog and stores it in the field, so later dismiss calls reach only
     * the latest one.
     */
    private void showProgress() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.waiting));
    }

    /**
     * Sends shareText as plain text through the system chooser.
     */
    private void shareEwayBill() {

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, "Share Ewaybill"));
    }

    /**
     * LOADING is set on subscription, before any response arrives. The success and error callbacks
     * then move it to COMPLETED with the text, or to FAILED. Nothing is requested when the bill or
     * its number is missing, and the status is left as it was.
     */
    private void requestShareLink() {
        if (ewayBill != null) {
            final String ewayBillNumber = ewayBill.getEwayBillNo();
            if (CommonLib.isNotEmpty(ewayBillNumber)) {
                addSubscription(dataRefreshHelper.call(this,
                        warehouseApi.getShareLink(ewayBillNumber)
                                .doOnSubscribe(disposable -> setRequestStatus(RequestStatus.LOADING, null)),

                        (EwaybillShareResponse ewaybillShareResponse) -> {
                            setRequestStatus(RequestStatus.COMPLETED, ewaybillShareResponse.getShareText());
                        },
                        e -> {
                            setRequestStatus(RequestStatus.FAILED, null);
                            errorHandler.handle(this, e);
                        }
                ));
            }
        }
    }

    @Override
    @Nullable
    protected String getToolbarTitle() {
        return getString(R.string.eway_bill_detail_title_en);
    }

    @Override
    public void onBackPressed() {
        // Closes any open popup before the normal back handling.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_eway_bill_detail;
    }


    /**
     * Starts the loader GIF, recomputes whether the transporter may be edited and toggles the
     * cancelled marker.
     */
    private void updateHeaderState() {
        Glide.with(this)
                .asGif()
                .load(R.drawable.ewaybilll_generated_loader)
                .into(gifImageView);

        // A transporter code that is non-empty and not "0" (case ignored) means a transporter is
        // already set. Update transporter is then hidden, and the menu is invalidated to apply
        // that. A code of "0", or an empty one, keeps editing allowed.
        if (ewayBill != null && ewayBill.getTransporter() != null
                && CommonLib.isNotEmpty(ewayBill.getTransporter().getTransporterCode()) && !ewayBill.getTransporter().getTransporterCode().equalsIgnoreCase("0")) {
            transporterEditable = false;
            invalidateOptionsMenu();
        } else {
            transporterEditable = true;
        }
        cancelledImage.setVisibility(isCancelled() ? View.VISIBLE : View.GONE);

    }

    // a status of 0 marks a cancelled e-way bill
    private boolean isCancelled() {
        return this.ewayBill != null && ewayBill.getStatus() != null && ewayBill.getStatus() == 0;
    }

    /**
     * The config lists menu keys for each bill state. The checks run in the order part A, active,
     * closed, so a bill matching several states uses the first match. A bill in none of these
     * states, or no bill at all, keeps the visibility set in onCreateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isCancelled()) {
            return super.onPrepareOptionsMenu(menu);
        }
        // Without config there is nothing to read the option lists from, so the inflated items
        // keep their defaults.
        if (application.getConfig() == null) {
            return super.onPrepareOptionsMenu(menu);
        }
        final DetailPageMenuOptions detailMenuOptions = application.getConfig().getDetailPageMenuOptions();
        List<String> menuOptions = null;

        if (ewayBill != null && ewayBill.isPartA()) {
            menuOptions = detailMenuOptions.PARTA;
        } else if (ewayBill != null && ewayBill.isActive()) {
            menuOptions = detailMenuOptions.ACTIVE_EWAY;
        } else if (ewayBill != null && ewayBill.isClosed()) {
            menuOptions = detailMenuOptions.CLOSED;
        }


        if (menuOptions != null) {
            MenuItem share = menu.findItem(R.id.share);
            MenuItem download = menu.findItem(R.id.download);
            MenuItem extend = menu.findItem(R.id.extend);
            MenuItem reject = menu.findItem(R.id.reject);
            MenuItem updateTransporter = menu.findItem(R.id.update_transporter);
            MenuItem cancel = menu.findItem(R.id.cancel);
            if (menuOptions.contains("share")) {
                share.setVisible(true);
            } else {
                share.setVisible(false);
            }


            if (menuOptions.contains("download")) {
                download.setVisible(true);
            } else {
                download.setVisible(false);
            }
            if (menuOptions.contains("extend")) {
                extend.setVisible(true);
            } else {
                extend.setVisible(false);
            }

            if (menuOptions.contains("reject")) {
                reject.setVisible(true);
            } else {
                reject.setVisible(false);
            }

            // Update transporter requires both the "update_transporter" key and
            // transporterEditable.
            if (menuOptions.contains("update_transporter") && transporterEditable) {
                updateTransporter.setVisible(true);
            } else {
                updateTransporter.setVisible(false);
            }

            if (menuOptions.contains("cancel")) {
                cancel.setVisible(true);
            } else {
                cancel.setVisible(false);
            }


        }
        return true;
    }

    /**
     * One of the two ViewCallbacks hooks from the confirm dialog. Here it only closes the dialog
     * and sends no request.
     */
    @Override
    public void onShow() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The other hook sends the reject request, closes the confirmation and shows progress.
     * handleRejectResponse or the error callback later dismisses that progress.
     */
    @Override
    public void onHide() {
        if (ewayBill == null) {
            RuntimeException e = new RuntimeException();
            errorHandler.handle(this, e);
            throw e;
        }
        sendRejectRequest(ewayBill.getEwayBillNo());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showProgress();

    }

    /**
     * Sends a REJECT operation for the bill. Failure only reports the error and clears the
     * progress dialog, and the screen stays open.
     */
    private void sendRejectRequest(String billNo) {
        addSubscription(dataRefreshHelper
                .singleResponse(this, warehouseApi.updateEwayBill(buildRejectRequest(), billNo))
                .subscribe(this::handleRejectResponse
                        , e -> {
                            errorHandler.handle(this, e);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }));
    }

    /**
     * Dismisses progress, then shows the success message; closing that message ends the screen.
     */
    private void handleRejectResponse(EwayBillOperationsResponse ewayBillOperationsResponse) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        showRejectSuccess(ewayBillOperationsResponse);

    }

    /**
     * The dismiss listener is attached to the shared dialog before the message is shown on it.
     */
    private void showRejectSuccess(EwayBillOperationsResponse ewayBillOperationsResponse) {

        // Closing the success message brings Home forward and finishes this screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openHomeScreen();
                finish();
            }
        });
        DialogUtils.showMessageDialog(dialog, this, getResources().getString(R.string.ic_check), getResources().getString(R.string.rejected_eway_bill_successfully));

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the top of the task and removes
     * the screens above it.
     */
    private void openHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Merges the returned detail into ewayBill, then shows the success message on the shared
     * dialog.
     */
    private void showTransporterUpdated(EwayBillOperationsResponse ewayBillOperationsResponse) {
        ewayBill.update(ewayBillOperationsResponse.getData().getEwayBillDetail());
        DialogUtils.showMessageDialog(dialog, this, getResources().getString(R.string.ic_check), getResources().getString(R.string.updated_transporter_successfully));
    }

    /**
     * A REJECT operation carries no extra details beyond its type.
     */
    private EwayBillOperationsRequestDto buildRejectRequest() {
        return new EwayBillOperationsRequestDto(EwayBillOperationType.REJECT);
    }

    /**
     * Adds the pair only when AppUtils.isNotEmpty accepts the value, so callers can pass the
     * result of a lookup directly.
     */
    private void addNameValuePair(List<NameValuePair> itemsList, String key, String value) {
        if (AppUtils.isNotEmpty(value)) {
            itemsList.add(new NameValuePair(key, value));
        }
    }

    /**
     * Builds an UPDATE_TRANSPORTER operation whose details carry only the new transporter ID.
     */
    public EwayBillOperationsRequestDto buildUpdateTransporterRequest(String transporterId) {
        EwayBillOperationsRequestDto updateTransporterRequest
                = new EwayBillOperationsRequestDto(EwayBillOperationType.UPDATE_TRANSPORTER);
        updateTransporterRequest.getDetails().setTransporterId(transporterId);
        return updateTransporterRequest;
    }

}
