/*
 * Collects a reason, a state and a distance for one e-way bill, then submits an EXTEND operation
 * and returns the server's response to the caller. onCreate reads the bill number from the
 * launching intent, loads the state list and reason tables from the application config, and wires
 * the listeners. Each input change rechecks isFormValid and turns the submit button on once all
 * three values are present. One Dialog instance serves first as the reason picker and later as the
 * success message, and dismissing that message closes the screen. Picking a reason listed in the
 * config's remarks set also reveals the remarks field, and its text is then sent with the request.
 */
package in.midezo.android.views.activities.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.EwayBillOperationsResponse;
import in.midezo.android.data.detail.EwayBillOperationType;
import in.midezo.android.data.detail.EwayBillOperationsRequestDto;
import in.midezo.android.login.a.RadioGroupListener;
import in.midezo.android.views.dialogs.DialogUtils;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

import java.util.Map;
import java.util.Set;

public class ExtendValidityActivity extends BaseActivity implements RadioGroupListener,
        OptionSelection.OptionSelectionListener {
    /**
     * Assigned by ExtendValidityActivity_ViewBinding from the layout ids named here.
     */
    @BindView(R.id.et_remarks) EditText     etRemarks;
    @BindView(R.id.tv_select_reason) TextView     tvReason;
    @BindView(R.id.et_distance) EditText     etDistane;
    @BindView(R.id.remarks) View         tvRemarks;
    @BindView(R.id.tv_from) OptionSelection stateSeletion;
    @BindView(R.id.submit) SubmitButton    submitButton;

    /**
     * The config's state map, filled in loadConfig and shown as the options of stateSeletion.
     */
    Map<String, String> stateList;

    private String  selectedState;
    /**
     * Null until a reason is picked in the dialog; isFormValid and hasRemarksRequired both treat
     * null as no reason chosen.
     */
    private Integer selectedReasonId;
    /**
     * Maps a reason id string to the text shown in the picker and in tvReason.
     */
    private Map<String, String> reasonDescriptions;
    /**
     * Reused for both the reason list and the success message, so back handling and the delayed
     * dismiss act on whichever one is showing.
     */
    private Dialog      dialog;
    private String billNo;

    /**
     * Reason ids as strings; onRadioSelected compares them with the raw radio value to decide
     * whether the remarks field is shown.
     */
    private Set<String> reasonsWithRemarks;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bill number is required: without the extra, the error is reported and rethrown, so
        // the screen never runs without a bill to extend.
        if (getIntent() != null && getIntent().hasExtra("intent_bill_no")) {
            billNo = getIntent().getStringExtra("intent_bill_no");
        } else {
            final RuntimeException e = new RuntimeException("ewayBill no cant be null");
            errorHandler.handle(this, e);
            throw e;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must run before setOptions, because it is what fills stateList.
        loadConfig();
        stateSeletion.setOptions(stateList, "State", "State");
        stateSeletion.setOptionSelectionCallback(this);
        initToolbar();
        setupListeners();
    }

    private void setupListeners() {
       tvReason.setOnClickListener(v -> showReasonDialog());
       // Puts the button into its loading state, then sends the request for billNo. The response
       // goes to onSubmitSuccess and any error goes to onSubmitError, and both of them end the
       // loading state.
       submitButton.setOnClickListener(view -> {
           showSubmitProgress();
           requestExecutor.execute(this, warehouseApi.updateEwayBill(buildRequest(), billNo))
                   .subscribe(resp -> onSubmitSuccess(resp), e->onSubmitError(e));

       });

       etDistane.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
           }

           @Override
           public void afterTextChanged(Editable s) {
               // This runs after every edit, so typing the distance last is enough to unlock
               // submit once a reason and a state are already set.
               if (isFormValid()) {
                   enableSubmit();
               } else {
                   disableSubmit();
               }
           }
       });
    }

    private void showSubmitProgress() {
        submitButton.setLoading(true);
    }

    private void onSubmitError(Throwable e) {
        submitButton.setLoading(false);
        errorHandler.handle(this, e);
        // Makes the button clickable again so the same form can be resent after a failure.
        enableSubmit();
    }

    @Override
    public void onBackPressed() {
        // Closes an open picker or message before the default back handling finishes the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onBackPressed();
    }

    private void onSubmitSuccess(EwayBillOperationsResponse resp) {
        // The screen closes once the success dialog is dismissed
        dialog.setOnDismissListener(dialogInterface -> finish());
        // The response goes back to the launching activity in this extra with RESULT_OK. setResult
        // is called before the user dismisses the dialog, so the result is already in place when
        // finish runs.
        final Intent intent = new Intent();
        intent.putExtra("intent_ewaybill_operations_response_dto", resp);
        DialogUtils.showMessage(dialog, this, getResources().getString(R.string.ic_check),
                getResources().getString(R.string.validity_updated_successfully));
        submitButton.setLoading(false);
        setResult(Activity.RESULT_OK, intent);
    }

    private void showReasonDialog() {
        // The activity is passed as the listener, so a pick arrives in onRadioSelected.
        DialogUtils.showOptions(dialog, this,
                getResources().getString(R.string.reason), reasonDescriptions, this);
    }

    private void initToolbar() {
        // Submit starts off and stays off until isFormValid first passes.
        disableSubmit();
        this.setToolbarTitle(getResources().getString(R.string.extend_validity));
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @NonNull
    public static Intent createIntent(String billNo, Activity context) {
        final Intent intent = new Intent(context, ExtendValidityActivity.class);
        intent.putExtra("intent_bill_no", billNo);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_extend_validity;
    }

    private void loadConfig() {
        final ConfigDto config = ((EApplication) getApplication()).getConfig();
        stateList = config.getStateMap();
        reasonsWithRemarks = config.getValidityExtensionReasonRemarks();
        reasonDescriptions = config.getValidityExtensionReasonsMap();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onOptionSelected(String selectedOption) {
        selectedState = selectedOption;
        if (isFormValid()) enableSubmit();
    }

    private boolean isFormValid(){
        // All three values must be present; for example, a chosen reason and state with an empty
        // distance field gives false.
        return selectedReasonId != null  && ! TextUtils.isEmpty(selectedState) && ! TextUtils.isEmpty(etDistane.getText().toString());
    }

    private void enableSubmit() {
        submitButton.setLoading(false);
        submitButton.setClickable(true);
        submitButton.setSubmitState(true);
    }

    private void disableSubmit() {
        submitButton.setClickable(false);
        submitButton.setSubmitState(false);
    }

    public EwayBillOperationsRequestDto buildRequest() {
        EwayBillOperationsRequestDto requestDto = new EwayBillOperationsRequestDto(EwayBillOperationType.EXTEND);
        // Remarks text is attached only for reasons in the config's remarks set; otherwise no
        // reason text is set at all.
        if(hasRemarksRequired()) {
            requestDto.getData().setExtnRemarks(etRemarks.getText().toString());
        }
        requestDto.getData().setFromState(selectedState);
        requestDto.getData().setExtnRsnCode(selectedReasonId);
        requestDto.getData().setRemainingDistance(Long.parseLong(etDistane.getText().toString()));
        return requestDto;
    }

    private boolean hasRemarksRequired() {
        // Applies the same test as the visibility switch in onRadioSelected, but reads the set
        // from the application config at call time.
        return selectedReasonId != null && application.getConfig().getValidityExtensionReasonRemarks()
                .contains(selectedReasonId.toString());
    }

    @Override
    public void onRadioSelected(RadioGroup radioGroup, int id, String value) {
        // The radio value is the reason id as a string. It is parsed for selectedReasonId and used
        // unparsed as the key into reasonDescriptions and reasonsWithRemarks.
        selectedReasonId = Integer.parseInt(value);
        tvReason.setText(reasonDescriptions.get(value));

        if (isFormValid()) enableSubmit();

        // A null set leaves the remarks label and field hidden.
        if (reasonsWithRemarks!= null && reasonsWithRemarks.contains(value)) {
            tvRemarks.setVisibility(View.VISIBLE);
            etRemarks.setVisibility(View.VISIBLE);
        } else {
            tvRemarks.setVisibility(View.GONE);
            etRemarks.setVisibility(View.GONE);
        }

        // Close the reason dialog shortly after a choice is made
        new Handler().postDelayed(() -> {
            // The check covers a dialog that was already closed, for example by the back key,
            // during the 200 ms delay.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 200);
    }
}
