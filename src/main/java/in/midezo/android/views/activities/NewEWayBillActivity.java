/*
 * Builds an e-way bill creation request step by step from four cards: transaction details (an
 * embedded fragment), from/to warehouses, items and transporter. The last three are filled by
 * child activities started with startActivityForResult, and their results come back as
 * serializable extras. onActivityResult stores each returned value in a draft field, redraws that
 * card as name/value summaries and opens the next unfilled step, so the flow runs transaction,
 * from/to, items, transporter. The generate button is enabled only when every draft field is set.
 * Server validation errors travel through the ValidationErrorHolder singleton back onto the
 * matching cards. A navigation drawer built from the application's feature map offers further
 * screens and logout.
 */
package in.midezo.android.views.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.callbacks.IndexCallback;
import in.midezo.android.callbacks.ViewCallbacks;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.EwayBillCreateRequest;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.FeatureListObject;
import in.midezo.android.data.FeatureMapResponseDto;
import in.midezo.android.data.FromToDto;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.data.NameValueComponentDataObject;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.data.PinCodeToDistanceObject;
import in.midezo.android.data.PinCodeToDistanceResponseDto;
import in.midezo.android.data.ProductListDto;
import in.midezo.android.data.ScheduledNotificationDto;
import in.midezo.android.data.TransactionObjectDto;
import in.midezo.android.data.TransporterDetailDto;
import in.midezo.android.data.ValidationError;
import in.midezo.android.data.WarehouseObjectDto;
import in.midezo.android.generation.callbacks.TransactionObjectCallback;
import in.midezo.android.generation.view.fragments.TransactionDetailsFragment;
import in.midezo.android.receivers.ValidationErrorHolder;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.deepLink.ActivityRouter;
import in.midezo.android.utils.deepLink.WebDeepLink;
import in.midezo.android.views.dialogs.DialogUtils;
import in.midezo.android.views.adapter.FeatureListAdapter;
import in.midezo.android.views.components.CommonCard;
import in.midezo.android.views.components.SubmitButton;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

@WebDeepLink({"/generate-e-way-bill", "/generate-e-way-bill/", "/newewaybill", "newewaybill/"})
public class NewEWayBillActivity extends TrackedActivity implements ViewCallbacks, IndexCallback, TransactionObjectCallback {
    // Request codes passed to startActivityForResult and matched in onActivityResult. They must
    // stay distinct so each result reaches the right branch.
    private final int transactionRequestCode = 1;
    private final int fromToRequestCode = 2;
    private final int itemRequestCode = 3;
    private final int transporterRequestCode = 4;
    private final int ewayBillRequestCode = 5;
    // Each extra key is used both to send the current value to a child activity and to read its
    // reply, so the child must answer under the same name.
    private final String fromWarehouseExtraKey = "from_warehouse_object";
    private final String toWarehouseExtraKey = "to_warehouse_object";
    private final String transactionDetailExtraKey = "transaction_detail_object";
    private final String transporterDetailExtraKey = "transporter_detail_object";
    private final String modeDistanceExtraKey = "mode_to_distance_object";
    private FragmentManager fragmentManager;
    @BindView(R.id.emptyView)
    FrameLayout fragmentContainer;
    @BindView(R.id.fromToView)
    CommonCard fromToView;
    @BindView(R.id.transactionDetailView)
    CommonCard transactionDetailView;
    @BindView(R.id.itemDetailView)
    CommonCard itemDetailView;
    @BindView(R.id.transporterDetailView)
    CommonCard transporterDetailView;
    @BindView(R.id.generateButton)
    SubmitButton generateButton;
    @BindView(R.id.drawer_options)
    RecyclerView drawerOptionsRecyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    // Set once in loadConfig. The four maps below come from it and turn type codes into display
    // names on the cards.
    private ConfigDto config2;
    // Keyed by String.valueOf of the DTO codes, so lookups in the summary builders convert codes
    // to strings first.
    private LinkedHashMap<String, String> transactionTypeNames;
    private LinkedHashMap<String, String> transactionSubTypeNames;
    private LinkedHashMap<String, String> documentTypeNames;
    private LinkedHashMap<String, String> transportModeNames;
    // itemDetails, transactionDetail, fromWarehouse, toWarehouse and transporterDetail make up the
    // draft bill. Null means a step is not filled; resetSelections clears them all, and
    // beginGeneration needs all of them non-null.
    private List<ItemDetailDto> itemDetails;
    private TransactionObjectDto transactionDetail;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.account_phone)
    TextView accountPhone;
    ActionBarDrawerToggle drawerToggle;
    private WarehouseObjectDto fromWarehouse;
    private WarehouseObjectDto toWarehouse;
    private TransporterDetailDto transporterDetail;
    // Distance from the last fetchDistance for the current warehouse pair. It is nulled whenever a
    // from/to result arrives and is passed to the transporter screen only when present.
    private PinCodeToDistanceResponseDto pinCodeDistance;
    // Entries shown in the drawer, kept so onIndexSelected can map a tapped position back to its
    // entry.
    private List<FeatureListObject> featureList;
    // True for two seconds after showExitWarning; a back press inside that window finishes the
    // activity.
    private boolean exitPending;

    // Progress dialog shown only while the request started by logout is running.
    Dialog progressDialog;

    // Created once in onCreate and reused by confirmDiscard; onShow and onHide both close it.
    private Dialog discardDialog;

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected boolean isBackNavigationHidden() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // fragmentManager must be assigned before gotoTransactionDetail, which uses it to open the
        // transaction form that the screen starts on.
        super.onCreate(savedInstanceState);
        loadConfig();
        fragmentManager = getSupportFragmentManager();
        setupViews();
        bindGenerateAction();
        gotoTransactionDetail();

        discardDialog = new Dialog(this);
        discardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // showValidationErrors is registered with the holder's error source here. The error handler
        // feeds server errors into the same source, which is how they reach the cards. The
        // subscription is tracked through addDisposables.
        addDisposables(ValidationErrorHolder.getInstance().getValidationErrors()
                .subscribe((Consumer<List<ValidationError>>) this::showValidationErrors));

        // When the persistent-notification flag is stored, the saved JSON is parsed into a
        // ScheduledNotificationDto and shown. A stored string that AppUtils.isValidString rejects
        // is skipped.
        if (appPreferences.getBoolean("always_notification_present", false)) {
            String notificationString = appPreferences.getString("always_notification_content", "");
            if (AppUtils.isValidString(notificationString)) {
                showValidationErrorsOrNotification(gson.fromJson(notificationString, ScheduledNotificationDto.class));
            }
        }
    }

    // Hands dataRefreshHelper the generate button, a chain and three callbacks. The chain starts
    // from an empty string, turns it into the request from buildCreateRequest and passes that to
    // warehouseApi.createEwayBill. The callbacks are onGenerateSuccess, onGenerateFailed and
    // beginGeneration. buildCreateRequest dereferences both warehouses, so the request needs the
    // draft that beginGeneration checks.
    private <T extends BaseResponseDto> void bindGenerateAction() {
        addDisposables(dataRefreshHelper.bindSubmitAction(this, generateButton,
                io.reactivex.Observable.just("")
                        .map(schedulerProvider -> buildCreateRequest())
                        .flatMap((Function) ((Function<EwayBillCreateRequest, ObservableSource>) r -> warehouseApi.createEwayBill(r))),
                (EwayBillResponseDto g) -> onGenerateSuccess(g),
                onError -> onGenerateFailed(onError),
                o -> beginGeneration(o),
                this));
    }

    // Each error that names a card puts its message on that card and shows the card's error line.
    // Errors with a null variable, and any type without a case here, are skipped. A later error
    // for the same card overwrites the earlier message.
    public void showValidationErrors(@NonNull List<ValidationError> validationErrors) {
        ValidationError.ValidationErrorType type;
        for (ValidationError validationError : validationErrors) {
            if (validationError.getVariable() != null) {
                type = validationError.getVariable();
                switch (type) {
                    case TRANSACTION_CARD:
                        transactionDetailView.setError(validationError.getMessage());
                        transactionDetailView.setErrorVisibility(View.VISIBLE);
                        break;
                    case FROM_TO_CARD:
                        fromToView.setError(validationError.getMessage());
                        fromToView.setErrorVisibility(View.VISIBLE);
                        break;
                    case ITEM_DETAILS_CARD:
                        itemDetailView.setError(validationError.getMessage());
                        itemDetailView.setErrorVisibility(View.VISIBLE);
                        break;
                    case TRANSPORTER_CARD:
                        transporterDetailView.setError(validationError.getMessage());
                        transporterDetailView.setErrorVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Runs after every card has been marked, so scrollToFirstError sees the final hasError
        // state of each one.
        scrollToFirstError();
    }

    // Checks the cards in screen order and scrolls to the first one with an error. The transaction
    // card sits at the top, so it scrolls to 0, and the transporter card is last, so it scrolls to
    // the bottom. The two middle cards use their y offset within the scroll content.
    private void scrollToFirstError() {
        // Filled by getLocationOnScreen before the post and captured by the posted lambda; index 1
        // holds the y coordinate.
        int[] position = new int[2];
        int[] origin = new int[2];
        scrollView.getLocationOnScreen(origin);
        if (transactionDetailView.hasError()) {
            scrollView.post(() -> scrollView.smoothScrollTo(0, 0));
        } else if (fromToView.hasError()) {
            fromToView.getLocationOnScreen(position);
            position[1] += scrollView.getScrollY() - origin[1];
            scrollView.post(() -> scrollView.smoothScrollTo(0, position[1]));
        } else if (itemDetailView.hasError()) {
            itemDetailView.getLocationOnScreen(position);
            position[1] += scrollView.getScrollY() - origin[1];
            scrollView.post(() -> scrollView.smoothScrollTo(0, position[1]));
        } else if (transporterDetailView.hasError()) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    // Puts the button into loading, empties the holder's error list and logs the attempt. It
    // returns true only when all five draft fields are non-null; an empty item list still passes
    // this check.
    private boolean beginGeneration(Object o) {
        generateButton.setLoading(true);
        ValidationErrorHolder.getInstance().getValidationErrors().onNext(Collections.emptyList());
        AnalyticsTracker.sendEvent(this, "EwayBillCreation", "GenerateEwayBill", "Initiated");
        return fromWarehouse != null && toWarehouse != null && itemDetails != null && transactionDetail != null && transporterDetail != null;
    }

    // Every failure stops the button's loading state and goes to the shared errorHandler, which
    // hands a DisplayableErrorException's per-field errors to the holder so showValidationErrors
    // can mark the cards.
    private void onGenerateFailed(Throwable throwable) {
        generateButton.setLoading(false);
        errorHandler.handleError(this, throwable);
        AnalyticsTracker.sendEvent(this, "EwayBillCreation", "GenerateEwayBill", "Failure");
    }

    private void onGenerateSuccess(EwayBillResponseDto ewayBillResponseDto) {
        ValidationErrorHolder.getInstance().getValidationErrors().onNext(Collections.emptyList());
        generateButton.setLoading(false);

        // The success event records PartB when the response's transporter details hold a valid
        // vehicle number, and PartA otherwise. The try/catch keeps a problem here from stopping
        // the navigation below.
        try {
            if (ewayBillResponseDto != null &&
                    ewayBillResponseDto.getTransporterDetailsDto() != null &&
                    AppUtils.isValidString(ewayBillResponseDto.getTransporterDetailsDto().getVehicleNumber())) {
                AnalyticsTracker.trackEvent(this, "FinalStep_PartB_Succ");
            } else {
                AnalyticsTracker.trackEvent(this, "FinalStep_PartA_Succ");
            }
        } catch (Exception e) {
            errorHandler.handleError(this, e);
        }

        // The draft is cleared before EwayBillDetailActivity opens, so returning to this screen
        // shows empty cards and a disabled button.
        resetSelections();
        Intent intent = new Intent(NewEWayBillActivity.this, EwayBillDetailActivity.class);
        intent.putExtra("intent_ewaybill_detail", ewayBillResponseDto);
        startActivityForResult(intent, ewayBillRequestCode);
    }

    // Needs fromWarehouse and toWarehouse with non-null ids, or getId().toString() throws. Only
    // the warehouse ids are sent; the item list, transaction and transporter objects are passed as
    // held.
    private EwayBillCreateRequest buildCreateRequest() {
        EwayBillCreateRequest ewayBillCreateRequest = new EwayBillCreateRequest();
        FromToDto fromToDto = new FromToDto();
        fromToDto.setFromWarehouseId(fromWarehouse.getId().toString());
        fromToDto.setToWarehouseId(toWarehouse.getId().toString());
        ewayBillCreateRequest.setFromToDto(fromToDto);
        ewayBillCreateRequest.setProductListDto(new ProductListDto(itemDetails));
        ewayBillCreateRequest.setTransaction(transactionDetail);
        ewayBillCreateRequest.setTransporterInfo(transporterDetail);
        return ewayBillCreateRequest;
    }

    // Reads the maps without a null check, so getConfig must return a config here. The summary
    // builders still check each map for null before use.
    private void loadConfig() {
        config2 = ((EApplication) getApplication()).getConfig();
        transactionTypeNames = config2.getTransactionTypeMap();
        transactionSubTypeNames = config2.getTransactionSubTypeMap();
        documentTypeNames = config2.getDocumentTypeMap();
        transportModeNames = config2.getTransporterTypeMap();
    }

    private void setupViews() {
        setupToolbar();
        setupAccountAndDrawer();
        transactionDetailView.setHeader(getString(R.string.transaction_detail_title));
        fromToView.setHeader(getString(R.string.from_to));
        itemDetailView.setHeader(getString(R.string.item_details));
        transporterDetailView.setHeader(getString(R.string.transporter_details));
        // The button starts disabled and is enabled only by updateGenerateButtonState once the
        // draft is complete.
        setGenerateEnabled(false);
    }

    private void setupAccountAndDrawer() {
        // Fills the drawer header from the user profile. An empty name hides the name row; an
        // empty mobile number is replaced by a prompt to complete the profile.
        addDisposables(userSession.getUserProfile().subscribe(userProfile -> {
            String userName = userProfile.getName();
            String mobile = userProfile.getMobile();
            if (!TextUtils.isEmpty(userName)) {
                accountName.setText(userName);
                accountName.setVisibility(View.VISIBLE);
            } else {
                accountName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mobile)) {
                accountPhone.setText(mobile);
            } else {
                accountPhone.setText(getResources().getString(R.string.complete_your_profile));
            }
        }));

        // Must run before setDrawerListener below, which reads the drawerToggle field this
        // creates.
        setupDrawerToggle();
        setTitle(R.string.generate_eway_bill);
        mDrawerLayout.setDrawerListener(drawerToggle);

        mDrawerLayout.closeDrawer(Gravity.LEFT);

        loadFeatureDrawer();
    }

    // Shows the shared discardDialog with No and Yes buttons, passing this activity as the
    // callbacks. onShow only closes the dialog, while onHide discards the draft.
    private void confirmDiscard() {
        DialogUtils.showConfirmationDialog(discardDialog, this, this, null, this.getString(R.string.your_saved_information_will_be_discarded),
                this.getString(R.string.do_you_want_to_continue), this.getString(R.string.no), this.getString(R.string.yes));
    }

    @OnClick
    void openUpdatePhoneActivity() {
        ProfileActivity.start(this);
    }

    @OnClick
    void noListener() {
    }

    // Opens the embedded transaction form. It clears this card's error and looks up a fragment by
    // TransactionDetailsFragment.TAG, creating one seeded with the current transactionDetail only
    // when none is found. commitAllowingStateLoss avoids an exception when this runs after the
    // activity's state has been saved.
    @OnClick(R.id.transactionDetailView)
    public void gotoTransactionDetail() {
        transactionDetailView.setErrorVisibility(View.GONE);
        clearValidationError(ValidationError.ValidationErrorType.TRANSACTION_CARD);
        fragmentContainer.setVisibility(View.VISIBLE);
        Fragment fragment = fragmentManager.findFragmentByTag(TransactionDetailsFragment.TAG);
        if (fragment == null) {
            fragment = TransactionDetailsFragment.newInstance(transactionDetail);
        }
        fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, TransactionDetailsFragment.TAG)
                .addToBackStack(TransactionDetailsFragment.TAG)
                .commitAllowingStateLoss();
    }

    // Hides the transaction form and clears this card's error. It passes the warehouses already
    // chosen so the from/to screen opens with them.
    @OnClick(R.id.fromToView)
    public void goToFromTo() {
        fromToView.setErrorVisibility(View.GONE);
        dismissFragment();
        clearValidationError(ValidationError.ValidationErrorType.FROM_TO_CARD);
        Intent intent = new Intent(this, FromToActivity.class);
        if (fromWarehouse != null) intent.putExtra(fromWarehouseExtraKey, fromWarehouse);
        if (toWarehouse != null) intent.putExtra(toWarehouseExtraKey, toWarehouse);
        startActivityForResult(intent, fromToRequestCode);
    }

    // The item list is sent even when null. The from and to state names are added only when a
    // warehouse has a valid one.
    @OnClick(R.id.itemDetailView)
    public void goToItemDetail() {
        dismissFragment();
        itemDetailView.setErrorVisibility(View.GONE);
        clearValidationError(ValidationError.ValidationErrorType.ITEM_DETAILS_CARD);
        Intent intent = new Intent(this, ItemDetailsActivity.class);
        intent.putExtra("item_detail_list", (Serializable) itemDetails);
        if (fromWarehouse != null && AppUtils.isValidString(fromWarehouse.getStateName())) {
            intent.putExtra("from_state", fromWarehouse.getStateName());
        }
        if (toWarehouse != null && AppUtils.isValidString(toWarehouse.getStateName())) {
            intent.putExtra("to_state", toWarehouse.getStateName());
        }
        startActivityForResult(intent, itemRequestCode);
    }

    // Sends the current transporter and the cached distance only when each exists, so the
    // transporter screen can start from them.
    @OnClick(R.id.transporterDetailView)
    public void gotoTransporterDetail() {
        dismissFragment();
        transporterDetailView.setErrorVisibility(View.GONE);
        clearValidationError(ValidationError.ValidationErrorType.TRANSPORTER_CARD);
        Intent intent = new Intent(this, TransporterDetailActivity.class);
        if (transporterDetail != null) intent.putExtra(transporterDetailExtraKey, transporterDetail);
        if (pinCodeDistance != null) intent.putExtra(modeDistanceExtraKey, pinCodeDistance);
        startActivityForResult(intent, transporterRequestCode);
    }

    // Removes only the first error of the given type from the holder's current list, then feeds
    // the edited list back. For example, clearing TRANSACTION_CARD from [TRANSACTION, ITEM,
    // TRANSACTION] leaves [ITEM, TRANSACTION]. When nothing matches, the list is left untouched
    // and nothing is sent.
    private void clearValidationError(ValidationError.ValidationErrorType type) {
        List<ValidationError> errors = ValidationErrorHolder.getInstance().getValidationErrors().getValue();
        int errorIndex = -1;
        for (int i = 0; i < errors.size(); i++) {
            ValidationError error = errors.get(i);
            if (error.getVariable() != null && error.getVariable() == type) {
                errorIndex = i;
                break;
            }
        }
        if (errorIndex != -1) {
            errors.remove(errorIndex);
            ValidationErrorHolder.getInstance().getValidationErrors().onNext(errors);
        }
    }

    // Rebuilds the card from scratch with one summary per warehouse that is set, from first then
    // to. The distance lookup starts only once both warehouses are set.
    private void refreshFromToCard() {
        fromToView.clearContent();
        List<NameValueComponentDataObject> fromToList = new ArrayList<>();
        if (fromWarehouse != null) {
            fromToList.add(buildWarehouseSummary(fromWarehouse));
        }
        if (toWarehouse != null) {
            fromToList.add(buildWarehouseSummary(toWarehouse));
        }
        fromToView.setNameValueComponents(fromToList);
        if (fromWarehouse != null && toWarehouse != null) {
            fetchDistance();
        }
    }

    // Clears the card and shows one summary when a transaction exists; otherwise the card is left
    // with no components.
    private void refreshTransactionCard() {
        transactionDetailView.clearContent();
        List<NameValueComponentDataObject> transactionObjectDtoList = new ArrayList<>();
        if (transactionDetail != null) {
            transactionObjectDtoList.add(buildTransactionSummary(transactionDetail));
        }
        transactionDetailView.setNameValueComponents(transactionObjectDtoList);
    }

    // All items share one summary component; a null list leaves the card empty.
    private void refreshItemCard() {
        itemDetailView.clearContent();
        List<NameValueComponentDataObject> itemDetailsList = new ArrayList<>();
        if (itemDetails != null) {
            itemDetailsList.add(buildItemSummary(itemDetails));
        }
        itemDetailView.setNameValueComponents(itemDetailsList);
    }

    // Each item adds a Product pair and a Taxable amount pair prefixed with the currency string.
    // Two items therefore give four pairs in list order, and an empty list gives a component with
    // no pairs.
    private NameValueComponentDataObject buildItemSummary(List<ItemDetailDto> itemDetails) {
        NameValueComponentDataObject nameValueComponentDataObject = new NameValueComponentDataObject();
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        for (ItemDetailDto itemDetail : itemDetails) {
            nameValuePairs.add(new NameValuePair("Product", itemDetail.getProductName()));
            nameValuePairs.add(new NameValuePair("Taxable amount", getString(R.string.Rs) + itemDetail.getTotalValue()));

        }
        nameValueComponentDataObject.setValuePairList(nameValuePairs);
        return nameValueComponentDataObject;
    }

    private void refreshTransporterCard() {
        transporterDetailView.clearContent();
        List<NameValueComponentDataObject> transporterDetailList = new ArrayList<>();
        if (transporterDetail != null) {
            transporterDetailList.add(buildTransporterSummary(transporterDetail));
        }
        transporterDetailView.setNameValueComponents(transporterDetailList);
    }

    // The header shows only when the transport type is valid and present in transportModeNames.
    // Distance appears only when above 0, and the transporter id and vehicle number only when
    // valid. For example, a known mode, distance 120 and only a vehicle number give a header plus
    // two pairs.
    private NameValueComponentDataObject buildTransporterSummary(TransporterDetailDto transporterDetail) {
        NameValueComponentDataObject nameValueComponentDataObject = new NameValueComponentDataObject();
        if (AppUtils.isValidString(transporterDetail.getTransportType()) && transportModeNames != null && transportModeNames.containsKey(transporterDetail.getTransportType())) {
            nameValueComponentDataObject.setHeaderText("Mode : " + transportModeNames.get(transporterDetail.getTransportType()));
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        if (transporterDetail.getDistance() > 0) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(getString(R.string.approx_distance));
            nameValuePair.setValue(String.valueOf(transporterDetail.getDistance()));
            nameValuePairs.add(nameValuePair);
        }
        if (AppUtils.isValidString(transporterDetail.getTransporterId())) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(getString(R.string.transporter_id));
            nameValuePair.setValue(String.valueOf(transporterDetail.getTransporterId()));
            nameValuePairs.add(nameValuePair);
        }
        if (AppUtils.isValidString(transporterDetail.getVehicleNumber())) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(getString(R.string.vehicle_number));
            nameValuePair.setValue(String.valueOf(transporterDetail.getVehicleNumber()));
            nameValuePairs.add(nameValuePair);
        }
        nameValueComponentDataObject.setValuePairList(nameValuePairs);
        return nameValueComponentDataObject;
    }

    // The header always starts with the localized type label. It then gets " <type name> -" when a
    // type code and map exist, and " <subtype name>" when a subtype code and map exist. Codes are
    // looked up as strings.
    private NameValueComponentDataObject buildTransactionSummary(TransactionObjectDto transactionDetail) {
        NameValueComponentDataObject nameValueComponentDataObject = new NameValueComponentDataObject();
        StringBuilder prefix = new StringBuilder(getString(R.string.type));
        if (transactionDetail.getTransactionType() != null && transactionTypeNames != null) {
            String key = String.valueOf(transactionDetail.getTransactionType());
            prefix.append(" ");
            prefix.append(transactionTypeNames.get(key));
            prefix.append(" -");
        }
        if (transactionDetail.getTransactionSubType() != null && transactionSubTypeNames != null) {
            String key = String.valueOf(transactionDetail.getTransactionSubType());
            prefix.append(" ");
            prefix.append(transactionSubTypeNames.get(key));
        }
        if (AppUtils.isValidString(prefix.toString()))
            nameValueComponentDataObject.setHeaderText(prefix.toString());
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The document type is shown by its name from documentTypeNames, looked up by the code as
        // a string.
        if (transactionDetail.getDocumentType() != null && documentTypeNames != null) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(getString(R.string.doc_type_key));
            String key = String.valueOf(transactionDetail.getDocumentType());
            nameValuePair.setValue(documentTypeNames.get(key));
            nameValuePairs.add(nameValuePair);
        }
        if (AppUtils.isValidString(transactionDetail.getDocumentNumber())) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(getString(R.string.doc_number_key));
            nameValuePair.setValue(transactionDetail.getDocumentNumber());
            nameValuePairs.add(nameValuePair);
        }
        nameValueComponentDataObject.setValuePairList(nameValuePairs);
        return nameValueComponentDataObject;
    }

    // The header prefers the address and falls back to the GSTIN. The second row appears only when
    // getGstinDetailsId is above 0 and appends the state after " - " when present; for example, 42
    // with state S gives "42 - S".
    private NameValueComponentDataObject buildWarehouseSummary(WarehouseObjectDto warehouse) {
        NameValueComponentDataObject transactionSummary = new NameValueComponentDataObject();
        if (AppUtils.isValidString(warehouse.getAddress())) {
            transactionSummary.setHeaderText(warehouse.getAddress());
        } else if (AppUtils.isValidString(warehouse.getGstin())) {
            transactionSummary.setHeaderText(warehouse.getGstin());
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        if (AppUtils.isValidString(warehouse.getGstin())) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(getString(R.string.gstin));
            nameValuePair.setValue(warehouse.getGstin());
            nameValuePairs.add(nameValuePair);
        }
        if (warehouse.getGstinDetailsId() > 0) {
            NameValuePair nameValuePair = new NameValuePair();
            nameValuePair.setName(getString(R.string.pin_code));
            StringBuilder value = new StringBuilder();
            value.append(warehouse.getGstinDetailsId());
            if (AppUtils.isValidString(warehouse.getStateName())) {
                value.append(" - ");
                value.append(warehouse.getStateName());
            }
            nameValuePair.setValue(value.toString());
            nameValuePairs.add(nameValuePair);
        }
        transactionSummary.setValuePairList(nameValuePairs);
        return transactionSummary;
    }

    // Each child's reply replaces the matching draft field, and a missing extra sets that field to
    // null. The from/to and transporter branches run on any result code, so returning without data
    // clears them; the transaction and item branches need RESULT_OK. All branches except the
    // bill-detail one end in updateGenerateButtonState.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fromToRequestCode) {
            if (data != null && data.hasExtra(fromWarehouseExtraKey)) {
                fromWarehouse = (WarehouseObjectDto) data.getSerializableExtra(fromWarehouseExtraKey);
            } else {
                fromWarehouse = null;
            }
            if (data != null && data.hasExtra(toWarehouseExtraKey)) {
                toWarehouse = (WarehouseObjectDto) data.getSerializableExtra(toWarehouseExtraKey);
            } else {
                toWarehouse = null;
            }
            // The warehouse pair may have changed, so the old distance is dropped;
            // refreshFromToCard fetches a new one when both warehouses are set.
            pinCodeDistance = null;
            refreshFromToCard();
            refreshTransporterCard();
            // Moves on to items only on RESULT_OK, when both warehouses are chosen and no items
            // exist yet.
            if (resultCode == RESULT_OK) {
                if (itemDetails == null && fromWarehouse != null && toWarehouse != null)
                    goToItemDetail();
            }
        } else if (requestCode == transactionRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra(transactionDetailExtraKey)) {
                transactionDetail = (TransactionObjectDto) data.getSerializableExtra(transactionDetailExtraKey);
            } else {
                transactionDetail = null;
            }
            refreshTransactionCard();
            if ((fromWarehouse == null || toWarehouse == null) && transactionDetail != null) {
                goToFromTo();
            }
        } else if (requestCode == itemRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("item_detail_list")) {
                itemDetails = (List<ItemDetailDto>) data.getSerializableExtra("item_detail_list");
            } else {
                itemDetails = null;
            }
            refreshItemCard();
            // Moves on to the transporter step only when items were returned and no transporter is
            // set yet.
            if (transporterDetail == null && itemDetails != null) {
                gotoTransporterDetail();
            }
        } else if (requestCode == transporterRequestCode) {
            if (data != null && data.hasExtra(transporterDetailExtraKey)) {
                transporterDetail = (TransporterDetailDto) data.getSerializableExtra(transporterDetailExtraKey);
            } else {
                transporterDetail = null;
            }
            // A transporter with no id, document number, name or vehicle number and a distance of
            // 0 counts as not filled, so it is dropped and the card shows empty.
            if (transporterDetail != null &&
                    !AppUtils.isValidString(transporterDetail.getTransporterId()) &&
                    !AppUtils.isValidString(transporterDetail.getDocumentNumber()) &&
                    !AppUtils.isValidString(transporterDetail.getTransporterName()) &&
                    !AppUtils.isValidString(transporterDetail.getVehicleNumber()) &&
                    transporterDetail.getDistance() == 0)
                transporterDetail = null;
            refreshTransporterCard();
        } else if (requestCode == ewayBillRequestCode) {
            if (resultCode == RESULT_CANCELED) {
                if (data != null && data.hasExtra("message")) {
                    showMessage(data.getStringExtra("message"));
                }
                setResult(RESULT_CANCELED);
            } else {
                if (data != null && data.hasExtra("intent_generated_ewaybill_detail")) {
                    setResult(RESULT_OK, data);
                    resetSelections();
                } else {
                    setResult(RESULT_CANCELED);
                }
            }
            return;
        }
        updateGenerateButtonState();
    }

    private void updateGenerateButtonState() {
        // Besides the five non-null checks, the item list must be non-empty, which is stricter
        // than beginGeneration.
        if (fromWarehouse != null && toWarehouse != null && transactionDetail != null && itemDetails != null && !itemDetails.isEmpty() && transporterDetail != null) {
            setGenerateEnabled(true);
        } else {
            setGenerateEnabled(false);
        }
    }

    private void setGenerateEnabled(boolean generateEnabled) {
        generateButton.setSubmitState(generateEnabled);
    }

    // Runs only when both warehouses have a getGstinDetailsId above 0. A failure goes to
    // errorHandler and leaves pinCodeDistance null.
    private void fetchDistance() {
        if (fromWarehouse != null && fromWarehouse.getGstinDetailsId() > 0 && toWarehouse != null && toWarehouse.getGstinDetailsId() > 0) {
            PinCodeToDistanceObject pinCodeToDistanceObject = new PinCodeToDistanceObject(fromWarehouse.getGstinDetailsId(), toWarehouse.getGstinDetailsId());
            addDisposables(dataRefreshHelper.execute(this,
                    warehouseApi.getPinCodeDistance(pinCodeToDistanceObject), dto -> onDistanceFetched(dto), e -> {
                        errorHandler.handleError(this, e);
                    }));
        }
    }

    private void onDistanceFetched(PinCodeToDistanceResponseDto pinCodeToDistanceResponse) {
        pinCodeDistance = pinCodeToDistanceResponse;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.generate_eway_bill);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_eway_bill;
    }

    // Closes the dialog and keeps the draft.
    @Override
    public void onShow() {
        discardDialog.dismiss();
    }

    // Discards the draft and the holder's errors, then reopens the transaction form so the flow
    // starts over.
    @Override
    public void onHide() {
        discardDialog.dismiss();
        resetSelections();
        ValidationErrorHolder.getInstance().getValidationErrors().onNext(Collections.emptyList());
        gotoTransactionDetail();
    }

    // Checks in order: an open discard dialog, then an open drawer, then the transaction form.
    // With the form showing, draft data only hides the form; an empty draft warns first and
    // finishes on a second press within two seconds. With the cards showing, draft data asks to
    // discard and an empty draft reopens the form.
    @SuppressLint("RtlHardcoded")
    @Override
    public void onBackPressed() {
        if (discardDialog != null && discardDialog.isShowing()) {
            discardDialog.dismiss();
            return;
        }
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            if (hasUnsavedData()) {
                fragmentContainer.setVisibility(View.GONE);
            } else {
                if (exitPending) {
                    finish();
                } else {
                    showExitWarning();
                }
            }
        } else {
            if (hasUnsavedData()) {
                confirmDiscard();
            } else {
                gotoTransactionDetail();
            }
        }
        // Hides the container whenever no fragment is attached to fragment_container.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            fragmentContainer.setVisibility(View.GONE);
        }
    }

    private void showExitWarning() {
        Toast.makeText(this, R.string.exit_warning, Toast.LENGTH_SHORT).show();
        exitPending = true;
        // Clears the flag after 2000 ms, so a second back press must come within two seconds to
        // exit.
        new Handler().postDelayed(() -> exitPending = false, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonLib.onActivityResumed(NewEWayBillActivity.this);
    }

    // The drawer list stays hidden when the application has no feature map or its external list is
    // empty.
    private void loadFeatureDrawer() {
        FeatureMapResponseDto recentEwayBills = ((EApplication) getApplication()).getFeatureMap();
        if (recentEwayBills == null) return;
        featureList = new ArrayList<>();
        featureList.addAll(recentEwayBills.getExternalFeatureList());

        if (featureList == null || featureList.isEmpty()) {
            return;
        }
        drawerOptionsRecyclerView.setVisibility(View.VISIBLE);
        drawerOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        FeatureListAdapter mAdapter = new FeatureListAdapter(this, featureList, this);
        drawerOptionsRecyclerView.setAdapter(mAdapter);
        drawerOptionsRecyclerView.setFocusable(false);
    }

    @Override
    public void onIndexSelected(int position) {
        // Positions outside featureList are ignored.
        if (featureList == null || position < 0 || position >= featureList.size()) return;
        Intent nextActivity = null;

        // Dispatches on the entry's system, ignoring case. APP routes the attribute value through
        // ActivityRouter and adds extras for two known URLs; WEB opens a URL, SHARE shares the app
        // and LOGOUT starts logout. Any other system does nothing.
        if (featureList.get(position).getSystem().equalsIgnoreCase("APP")) {
            String intentUrl = featureList.get(position).getAttributes().getValue();
            nextActivity = new Intent(NewEWayBillActivity.this, ActivityRouter.getInstance().getActivityClass(intentUrl));

            if ("ewb://changelanguage".equalsIgnoreCase(intentUrl)) {
                nextActivity.putExtra("intent_from_profile", true);
            } else if ("ewb://feed".equalsIgnoreCase(intentUrl) || "ewb://viewparta".equalsIgnoreCase(intentUrl)) {
                nextActivity.putExtra("part_a_or_ewaybill", false);
            }
        } else if (featureList.get(position).getSystem().equalsIgnoreCase("WEB")) {
            AppUtils.openUrl(this, featureList.get(position).getAttributes().getValue());
        } else if (featureList.get(position).getSystem().equalsIgnoreCase("SHARE")) {
            AppUtils.shareApp(this, featureList.get(position).getAttributes().getValue());
        } else if (featureList.get(position).getSystem().equalsIgnoreCase("LOGOUT")) {
            logout();
        }
        if (nextActivity != null) startActivity(nextActivity);
    }

    // Shows a progress dialog, then calls warehouseApi.logout through
    // dataRefreshHelper.applySchedulers. The outcome goes to onLogoutSuccess or onLogoutFailed,
    // and both close the dialog.
    public void logout(){
        progressDialog = ProgressDialog.show(this, null,
                getResources().getString(R.string.logging_out));
        addDisposables(dataRefreshHelper.applySchedulers(this, warehouseApi.logout())
                .subscribe(dto -> onLogoutSuccess((BaseResponseDto) dto),
                        e -> onLogoutFailed(e)));
    }


    @Override
    public void onDestroy() {
        // ensure we don't leak any dialogs.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
        // Empties the singleton holder's error list so errors from this screen are not left behind
        // for a later instance.
        ValidationErrorHolder.getInstance().getValidationErrors().onNext(Collections.emptyList());
    }

    private void onLogoutFailed(Throwable e){
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        errorHandler.handleError(this, e);
    }

    // Closes the progress dialog before handing over to the application's logout.
    private void onLogoutSuccess(BaseResponseDto data){
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        ((EApplication)getApplication()).logout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle handles the home button first; other items fall through to the
        // superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer's state after any restore in onCreate.
        drawerToggle.syncState();
    }


    // The home button is enabled without the up arrow, and setupDrawerToggle attaches the toggle
    // to this toolbar.
    void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    // The fields are nulled before the refresh calls, so refreshFromToCard sees no warehouses and
    // starts no distance lookup. pinCodeDistance is not touched here.
    private void resetSelections() {
        toWarehouse = null;
        fromWarehouse = null;
        itemDetails = null;
        transactionDetail = null;
        transporterDetail = null;
        refreshFromToCard();
        refreshTransactionCard();
        refreshTransporterCard();
        refreshItemCard();
        setGenerateEnabled(false);
    }

    void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.drawer_open, R.string.drawer_close);
        //This is necessary to change the icon of the Drawer Toggle upon state change.
        drawerToggle.syncState();
    }

    // Called by the transaction fragment. It opens the from/to screen when a warehouse is missing,
    // otherwise it hides the form. Both paths reach dismissFragment, which updates the button.
    @Override
    public void onTransactionObjectCreated(TransactionObjectDto transactionObjectDto) {
        transactionDetail = transactionObjectDto;
        refreshTransactionCard();
        if ((fromWarehouse == null || toWarehouse == null) && transactionDetail != null) {
            goToFromTo();
        } else {
            dismissFragment();
        }
    }

    // Also recomputes the button, since a transaction set in the fragment does not pass through
    // onActivityResult.
    public void dismissFragment() {
        fragmentContainer.setVisibility(View.GONE);
        updateGenerateButtonState();
    }

    boolean hasUnsavedData() {
        // An item list that exists but is empty does not count as unsaved data.
        return transactionDetail != null || fromWarehouse != null || toWarehouse != null || (itemDetails != null && itemDetails.size() > 0) || transporterDetail != null;
    }

    // The flags start a new task and clear the old one, so this activity becomes the only screen
    // in it.
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, NewEWayBillActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
