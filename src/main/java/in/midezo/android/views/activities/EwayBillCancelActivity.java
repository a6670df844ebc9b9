/*
 * Collects a cancellation reason, plus optional remarks, and submits a CANCEL operation for the
 * e-way bill whose id comes in the "ewaybill_cancel_id" extra. onCreate reads the extras and loads
 * the reasons, and the reasons that require remarks, from the application config. It then fills
 * the radio group and sets the submit button's enabled state. Checking a radio button stores its
 * tag as the selected reason, enables submit, and shows the remarks field only for reasons that
 * need remarks. Submitting shows a progress dialog and disables the button; success returns the
 * response to the caller with RESULT_OK, and failure re-enables submit and shows a toast.
 */
package in.midezo.android.views.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.EwayBillOperationsResponse;
import in.midezo.android.data.detail.EwayBillOperationType;
import in.midezo.android.data.detail.EwayBillOperationsRequestDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.TitleEdittext;

import java.util.LinkedHashMap;
import java.util.Set;

public class EwayBillCancelActivity extends TrackedActivity {

    @BindView(R.id.submit_container)
    ViewGroup submitButton;

    @BindView(R.id.et_remarks)
    TitleEdittext etRemarks;

    @BindView(R.id.rg_cancellation_reasons)
    RadioGroup rg;

    Gson gson;

    /**
     * Created when the request is subscribed and set back to null on error, so a retry creates a
     * fresh dialog.
     */
    @Nullable
    private ProgressDialog progressDialog;

    /**
     * Stays null when the config is missing; setupReasonButtons then adds no buttons.
     */
    private LinkedHashMap<String, String> reasons;
    /**
     * Reasons whose selection reveals the remarks field; null is tolerated and keeps the field
     * hidden.
     */
    private Set<String> remarkReasons;
    /**
     * Holds the tag of the checked radio button, and stays null until the user picks one.
     */
    private String selectedReason;
    private boolean isEwayBill = true;
    /**
     * Stays null when the extra is absent and is passed unchanged to updateEwayBill.
     */
    private String cancelId = null;

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ewaybill_cancel;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent() != null && getIntent().hasExtra("ewaybill_cancel_id")) {
            cancelId = getIntent().getStringExtra("ewaybill_cancel_id");
        }
        setFinishOnTouchOutside(true);
        loadConfig();
        if (getIntent().hasExtra("IS_EWAY_BILL")) {
            isEwayBill = getIntent().getBooleanExtra("IS_EWAY_BILL", true);
        }
        setupViews();
        setupListeners();
        // On a fresh start no reason is chosen yet, so submit starts disabled until the listener
        // enables it.
        if (TextUtils.isEmpty(selectedReason)) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }

    private void setupListeners() {
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // The button's tag, not its label, is used as the reason key; an empty tag leaves the
            // submit state and the remarks visibility unchanged.
            selectedReason = (String) group.findViewById(checkedId).getTag();
            if (!TextUtils.isEmpty(selectedReason)) {
                enableSubmit();
                if (remarkReasons != null && remarkReasons.contains(selectedReason)) {
                    etRemarks.setVisibility(View.VISIBLE);
                } else {
                    etRemarks.setVisibility(View.GONE);
                }
            }
        });
        // buildRequestDto runs when the button is clicked, so the request carries the current
        // reason and remarks.
        submitButton.setOnClickListener(v -> addDisposable(dataRefreshHelper.singleResponse(EwayBillCancelActivity.this, warehouseApi.updateEwayBill(buildRequestDto(), cancelId))
                .doOnSubscribe(disposable -> {
                    // Disabling on subscribe blocks a second submission while a request is in
                    // flight.
                    if (progressDialog == null) {
                        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.waiting));
                    }
                    disableSubmit();
                })
                .subscribe(this::handleCancelResponse, this::handleCancelError)));
    }

    @SuppressLint("RestrictedApi")
    private void setupReasonButtons() {
        if (reasons == null) {
            return;
        }
        AppCompatRadioButton[] radioButtons = new AppCompatRadioButton[reasons.size()];

        AppUtils.populateRadioGroup(reasons, this, rg);
    }

    private void setupViews() {
        setupReasonButtons();
        etRemarks.setTitle(getString(R.string.remarks));
    }

    private void loadConfig() {
        EApplication application = (EApplication) getApplication();
        if (application != null) {
            ConfigDto config = application.getConfig();
            if (config != null) {
                reasons = config.getCancellationReasons();
                remarkReasons = config.getCancellationReasonRemarks();
            }
        }
    }

    private void disableSubmit() {
        submitButton.setClickable(false);
        submitButton.setBackgroundResource(R.drawable.greybuttonfeedback);
    }

    private void enableSubmit() {
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.bluebuttonfeedback);
    }

    private EwayBillOperationsRequestDto buildRequestDto() {
        EwayBillOperationsRequestDto result = new EwayBillOperationsRequestDto();
        // The operation type is sent as the enum constant's string form.
        result.setType(EwayBillOperationType.CANCEL.toString());
        result.setReason(getSelectedReason());
        result.setRemarks(getRemarks());
        return result;
    }

    /**
     * Shared failure path for network errors and for responses with no id: it reports the error,
     * clears the dialog, re-enables submit and shows the failure toast.
     */
    private void handleCancelError(Throwable throwable) {
        errorHandler.handleError(this, throwable);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        enableSubmit();
        Toast.makeText(this, getString(R.string.cancel_failure), Toast.LENGTH_SHORT).show();
    }

    private void handleCancelResponse(EwayBillOperationsResponse dto) {
        enableSubmit();
        // A response with an empty result id is treated as a failure, so the caller never receives
        // RESULT_OK without an id.
        if (dto == null || TextUtils.isEmpty(dto.getData().getResult().getId())) {
            handleCancelError(new Throwable("Invalid response"));
            return;
        }
        Toast.makeText(this, getString(R.string.cancel_success), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // The caller reads the response from this key once it receives RESULT_OK.
        intent.putExtra("intent_ewaybill_operations_response_dto", dto);
        setResult(RESULT_OK, intent);
        finish();
        // The dialog is dismissed but not set to null here, because the activity is already
        // finishing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private String getSelectedReason() {
        return selectedReason;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Outside touches are consumed here and never reach super.onTouchEvent.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Text in a hidden remarks field is never sent; an empty string goes instead.
     */
    public String getRemarks() {
        return etRemarks.getVisibility() == View.VISIBLE ? etRemarks.getText().toString() : "";
    }
}
