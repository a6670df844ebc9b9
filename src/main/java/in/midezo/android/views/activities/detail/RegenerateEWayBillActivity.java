/*
 * Collects a vehicle number, a place and a state of change for one e-way bill, submits a
 * REGENERATE operation and returns the response to the caller. Its inputs arrive through the
 * launching intent: createIntent packs the bill number, the transport mode, vehicle number
 * suggestions and the state map, and onCreate unpacks them before the views are set up. Typing in
 * the vehicle field upper-cases the text, rechecks isFormComplete and filters the optional
 * suggestion list; picking a state also rechecks the form. The shared Dialog shows the success
 * message, and the screen finishes when that message is dismissed.
 */
package in.midezo.android.views.activities.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillOperationsResponse;
import in.midezo.android.data.detail.EwayBillOperationType;
import in.midezo.android.data.detail.EwayBillOperationsRequestDto;
import in.midezo.android.rx.TextChangeObservable;
import in.midezo.android.views.dialogs.DialogUtils;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegenerateEWayBillActivity extends BaseActivity implements OptionSelection.OptionSelectionListener {
    /**
     * Stays 0 unless the intent carries a mode; it is sent unchanged in the request.
     */
    private int transportationMode;

    @BindView(R.id.et_vehicle_no)
    EditText etVehicleNo;
    @BindView(R.id.et_place)
    EditText etPlace;
    @BindView(R.id.os_state)
    OptionSelection stateSelection;
    @BindView(R.id.submit)
    SubmitButton submitButton;
    @BindView(R.id.suggestions)
    ListView lvVehicleNoSuggestions;

    /**
     * Null when the caller passed no suggestions. In that case no adapter is built and every
     * suggestion step is skipped.
     */
    @Nullable
    ArrayList<String> vehicleNoSuggestions;
    @NonNull
    Map<String, String> stateList;

    /**
     * Exists only when vehicleNoSuggestions is non-null, which is why each use of it sits behind
     * that check.
     */
    private ArrayAdapter<String> suggestionsAdapter;
    private Dialog dialog;
    private String billNo;
    private String selectedState;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Suggestions, states and mode are optional extras. Only the bill number below is
        // required, and if it is missing the error is reported and rethrown.
        if (getIntent() != null && getIntent().hasExtra("intent_vehicle_number_suggestions")) {
            vehicleNoSuggestions =
                    (ArrayList<String>) getIntent().getSerializableExtra("intent_vehicle_number_suggestions");
        }
        if (getIntent() != null && getIntent().hasExtra("intent_state_list")) {
            stateList = (HashMap<String, String>) getIntent().getSerializableExtra("intent_state_list");
        }
        if (getIntent() != null && getIntent().hasExtra("intent_transportation_mode")) {
            transportationMode = getIntent().getIntExtra("intent_transportation_mode", 0);
        }
        if (getIntent() != null && getIntent().hasExtra("intent_bill_no")) {
            billNo = getIntent().getStringExtra("intent_bill_no");
        } else {
            final RuntimeException e = new RuntimeException("ewayBill no cant be null");
            errorHandler.handle(this, e);
            throw e;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs after the extras are read, because it passes stateList and vehicleNoSuggestions to
        // the views.
        setupToolbarAndState();
        setupListeners();
    }

    private void setupListeners() {
        submitButton.setOnClickListener(view -> {
            showSubmitProgress();
            // Sets the button to loading, then sends the request for billNo. The response goes to
            // onSubmitSuccess and any error goes to onSubmitError.
            requestExecutor.execute(this, warehouseApi.updateEwayBill(buildRequest(), billNo))
                    .subscribe(resp -> onSubmitSuccess(resp), e -> onSubmitError(e));
        });
        etVehicleNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Vehicle numbers are kept in upper case
                final String str = s.toString();
                final String capitalise = str.toUpperCase();
                // setText runs this watcher again; on the second pass the text is already upper
                // case, so this check stops the recursion.
                if (! str.equals(capitalise)) {
                    etVehicleNo.setText(capitalise);
                    // setText moves the cursor to the start, so it is put back at the end; for
                    // example, typing "ka" becomes "KA" with the cursor after "A".
                    etVehicleNo.setSelection(etVehicleNo.getText().toString().length());
                }
                if (isFormComplete()) enableSubmit();
                else disableSubmit();
                // Visibility is decided from the adapter's current count, before the new filter
                // pass is started.
                if (vehicleNoSuggestions != null) {
                    updateSuggestionsVisibility(s.toString());
                    suggestionsAdapter.getFilter().filter(s);
                }
            }
        });

        lvVehicleNoSuggestions.setOnItemClickListener((parent, view, position, id) -> {
            // Guards against a position beyond the adapter's current, possibly filtered, size.
            if (suggestionsAdapter.getCount() > position) {
                etVehicleNo.setText(suggestionsAdapter.getItem(position));
                // The list is hidden after setText, because setText runs the watcher, which can
                // make the list visible again.
                lvVehicleNoSuggestions.setVisibility(View.GONE);
            }
        });

        addDisposable(new TextChangeObservable(etPlace).subscribe(text -> {
            if (isFormComplete()) enableSubmit();
            else disableSubmit();
        }));

        stateSelection.setOptionSelectionCallback(this);
    }

    private void updateSuggestionsVisibility(String str) {
        // Empty text always hides the list. Non-empty text shows it only when some item is
        // available and never hides it here.
        if (TextUtils.isEmpty(str)) {
            lvVehicleNoSuggestions.setVisibility(View.GONE);
            return;
        }
        if (suggestionsAdapter.getCount() > 0) {
            lvVehicleNoSuggestions.setVisibility(View.VISIBLE);
        }
    }

    private void showSubmitProgress() {
        submitButton.setLoading(true);
    }

    private void onSubmitError(Throwable e) {
        submitButton.setLoading(false);
        errorHandler.handle(this, e);
        enableSubmit();
    }

    @Override
    public void onBackPressed() {
        // Closes an open message dialog before the default back handling finishes the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onBackPressed();
    }

    private void onSubmitSuccess(EwayBillOperationsResponse resp) {
        // The screen closes once the success dialog is dismissed
        dialog.setOnDismissListener(dialogInterface -> finish());
        // The response goes back to the caller with RESULT_OK and is set before the dialog is
        // dismissed, so it is in place when finish runs.
        final Intent intent = new Intent();
        intent.putExtra("intent_ewaybill_operations_response_dto", resp);
        DialogUtils.showMessage(dialog, this, getResources().getString(R.string.ic_check),
                getResources().getString(R.string.validity_updated_successfully));
        submitButton.setLoading(false);
        setResult(Activity.RESULT_OK, intent);
    }

    private void setupToolbarAndState() {
        disableSubmit();
        // The title is the regenerate label, a space, then the bill number.
        this.setToolbarTitle(getResources().getString(R.string.regenerate_title) + " " + billNo);
        stateSelection.setPlaceHolder(getString(R.string.state_of_change));
        // state_of_change serves as both the placeholder and the option title.
        stateSelection.setOptions(stateList, "State", getString(R.string.state_of_change));
        setupSuggestions();
    }

    private void setupSuggestions() {
        // Starts hidden and appears only through updateSuggestionsVisibility after typing.
        lvVehicleNoSuggestions.setVisibility(View.GONE);
        if (vehicleNoSuggestions != null) {
            suggestionsAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item,
                    R.id.tv_list_item, vehicleNoSuggestions);
            lvVehicleNoSuggestions.setAdapter(suggestionsAdapter);
        }
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @NonNull
    public static Intent createIntent(String billNo, Activity context,
                                      ArrayList<String> suggestions,
                                      HashMap<String, String> stateList, int transportationMode) {
        final Intent intent = new Intent(context, RegenerateEWayBillActivity.class);
        intent.putExtra("intent_bill_no", billNo);
        intent.putExtra("intent_transportation_mode", transportationMode);
        intent.putExtra("intent_vehicle_number_suggestions", suggestions);
        intent.putExtra("intent_state_list", stateList);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_regenerate;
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
        if (isFormComplete()) enableSubmit();
    }

    private boolean isFormComplete() {
        // All three must be non-empty; for example, "KA01" with a chosen state and an empty place
        // gives false.
        return ! TextUtils.isEmpty(etVehicleNo.getText().toString())
                && ! TextUtils.isEmpty(selectedState)
                && ! TextUtils.isEmpty(etPlace.getText().toString());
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
        // Built fresh on each submit from the current field values and the mode passed in the
        // intent.
        EwayBillOperationsRequestDto requestDto = new EwayBillOperationsRequestDto(EwayBillOperationType.REGENERATE);
        requestDto.getData().setFromState(selectedState);
        requestDto.getData().setFromPlace(etPlace.getText().toString());
        requestDto.getData().setModeOfTransport(transportationMode);
        requestDto.getData().setVehicleNo(etVehicleNo.getText().toString());
        return requestDto;
    }
}
