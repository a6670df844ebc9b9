/*
 * Lets the user enter or edit the warehouse on one side of a bill, labelled "from" or "to" by a
 * type passed in the intent. onCreate reads an optional warehouse and that type from the intent.
 * It then sets up the views, wires submit and the text listeners, prefills the fields and works
 * out the submit button state. A full-length pincode starts a state lookup that preselects the
 * state, and a full-length GSTIN starts a details lookup that refills the fields through
 * populateFields. On submit, validateInput is the check, buildWarehouseDto builds the payload from
 * the fields and the held warehouse, and a successful response is handed back to the caller as the
 * activity result.
 */
package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.NameValueComponentDataObject;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.data.PincodeToStateResponseDto;
import in.midezo.android.data.WarehouseObjectDto;
import in.midezo.android.data.WarehouseResponseDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.NameValueComponent;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the option listener so that picking a state re-evaluates the submit button.
 */
public class FromActivity extends TrackedActivity implements OptionSelection.OptionSelectionListener {

    @BindView(R.id.address)
    TitleEdittext address;
    @BindView(R.id.gstin)
    TitleEdittext gstin;
    @BindView(R.id.pincode)
    TitleEdittext pincode;

    /**
     * Digit count a pincode must have; it sets the field's max length, the lookup trigger and the
     * submit check.
     */
    static int pincodeLength = 6;
    /**
     * GSTIN length that starts a details lookup; any other length is accepted only when the text
     * is "urp" in any case.
     */
    static int gstinLength = 15;

    @BindView(R.id.addressLineTwo)
    TitleEdittext addressLine2;
    @BindView(R.id.place)
    TitleEdittext place;
    @BindView(R.id.submitButton)
    SubmitButton submitButton;
    @BindView(R.id.state)
    OptionSelection stateSeletion;
    @BindView(R.id.dispatch_warehouse)
    TextView dispatchWarehouseTV;
    @BindView(R.id.bill_warehouse)
    TextView billWarehouseTV;

    @BindView(R.id.gstin_info)
    NameValueComponent gstinInfo;
    /**
     * State key to display value, taken from the application config; buildWarehouseDto writes the
     * matched key as the state code.
     */
    Map<String, String> states;
    /**
     * Read from the intent: "from" and "to" choose the labels and analytics events, and any
     * non-empty value is upper-cased into the submitted type.
     */
    @Nullable
    private String warehouseType;
    /**
     * Warehouse last shown in the GSTIN info box, replaced by every updateGstinInfo call,
     * including with null; buildWarehouseDto takes its address, or "URP" when it is null.
     */
    private WarehouseObjectDto warehouse;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local shadows the field, which is set only through updateGstinInfo.
        WarehouseObjectDto warehouse = null;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("warehouse_object")) {
                warehouse = (WarehouseObjectDto) intent.getSerializableExtra("warehouse_object");
            }

            if (intent.hasExtra("intent_warehouse_type")) {
                warehouseType = intent.getStringExtra("intent_warehouse_type");
            }
        }

        // setupViews must run first because it loads the states map that the selector and
        // buildWarehouseDto depend on; updateSubmitButton runs last so the button reflects the
        // prefilled values.
        setupViews(warehouse);
        setupSubmit(warehouse);
        fillFromDto(warehouse);
        updateSubmitButton();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_from;
    }

    private void setupViews(@Nullable WarehouseObjectDto warehouse) {
        loadStates();
        pincode.setTitle(getString(R.string.pincode_title));
        ((TextView) pincode.findViewById(R.id.edit_text)).setInputType(InputType.TYPE_CLASS_NUMBER);
        updateGstinInfo(warehouse);

        gstin.setTitle(getString(R.string.gstin_title));
        // Without a type the default labels are kept.
        if (warehouseType != null) {
            switch (warehouseType) {


                case "from":
                    billWarehouseTV.setText(getString(R.string.bill_from));
                    dispatchWarehouseTV.setText(getString(R.string.dispatch_from));
                    setHeaderTitle(getString(R.string.from));
                    gstin.setHint(getString(R.string.gstin_hint_from));
                    break;
                case "to":
                    billWarehouseTV.setText(getString(R.string.bill_to));
                    dispatchWarehouseTV.setText(getString(R.string.dispatch_to));
                    setHeaderTitle(getString(R.string.to));
                    gstin.setHint(getString(R.string.gstin_hint_to));

                    break;
                default:
                    break;
            }
        }


        address.setTitle(getString(R.string.address_title) + " " + getString(R.string.address_line1_hint));
        addressLine2.setHint(getString(R.string.address_title) + " " + getString(R.string.address_line2_hint));
        place.setHint(getString(R.string.place_hint));

        pincode.setMaxLength(pincodeLength);
        gstin.setMaxLength(gstinLength);
        gstin.setInputType(528385); // text, capital characters, no suggestions
        gstin.setAllCaps();
        // updateSubmitButton treats a selection equal to "state" in any case as no choice, which
        // matches this placeholder.
        stateSeletion.setOptions(states, "State", "State");
        stateSeletion.setOptionSelectionCallback(this);

        // Called with null, so it only hides the GSTIN loader and the keyboard and fills no
        // fields.
        populateFields((WarehouseObjectDto) null);
    }



    /**
     * Stores the warehouse and shows its address and state name as rows in the info box. The box
     * is hidden when both are empty, when the state name is null, or when it is "NOT AVAILABLE",
     * so an address without a state shows nothing. Example: address "A" with state "B" gives two
     * rows; address "A" with a null state hides the box.
     */
    private void updateGstinInfo(@Nullable WarehouseObjectDto warehouse) {
        this.warehouse = warehouse;
        String address = null;
        String stateName = null;
        if (warehouse != null) {
            address = warehouse.getAddress();
        }
        if (warehouse != null) {
            stateName = warehouse.getStateName();
        }

        if ((!CommonLib.isNonEmptyString(address) && !CommonLib.isNonEmptyString(stateName)) || stateName == null || stateName.equals("NOT AVAILABLE")) {
            gstinInfo.setVisibility(View.GONE);
            return;
        }
        gstinInfo.setVisibility(View.VISIBLE);
        List<NameValuePair> pairList = new ArrayList<>();
        if (CommonLib.isNonEmptyString(address)) {
            pairList.add(new NameValuePair(getString(R.string.name), address));
        }
        if (CommonLib.isNonEmptyString(stateName)) {
            pairList.add(new NameValuePair(getString(R.string.state), stateName));
        }
        NameValueComponentDataObject dataObject = new NameValueComponentDataObject();
        dataObject.setValuePairList(pairList);
        gstinInfo.setData(dataObject);
    }


    private void loadStates() {
        EApplication application = (EApplication) getApplication();
        states = application.getConfig().getStates();

    }


    /**
     * Handles a pincode lookup: preselects the returned state code if there is one, then stops the
     * loader and hides the keyboard. A null code leaves the selector on the placeholder set when
     * the pincode changed.
     */
    private void onPincodeResolved(PincodeToStateResponseDto pincodeToStateResponseDto) {
        if (pincodeToStateResponseDto.getStateCode() != null) {
            stateSeletion.setSelectedOption(pincodeToStateResponseDto.getStateCode());
        }
        pincode.hideLoader();
        CommonLib.hideSoftKeyboard(this);
    }

    /**
     * Fills fields from a GSTIN lookup result. The field mapping matches buildWarehouseDto:
     * gstinDetailsId goes to the pincode box, city to address, state to the second line and
     * pincode to place. Each field is set only for a non-null value, so otherwise its existing
     * text stays. The loader and keyboard are hidden in every case.
     */
    private void populateFields(WarehouseObjectDto warehouse) {
        if (warehouse != null) {
            if (warehouse.getGstinDetailsId() != null) {
                pincode.setText(warehouse.getGstinDetailsId().toString());
            } else if (warehouse.getGstinDetailsId() != null) {
                pincode.setText(warehouse.getGstinDetailsId().toString());
            }
            if (warehouse.getCity() != null) {
                address.setText(warehouse.getCity());
            }
            if (warehouse.getState() != null) {
                addressLine2.setText(warehouse.getState());
            }
            // A pincode of "NOT_AVAILABLE" is not copied into place.
            if (warehouse.getPincode() != null && !warehouse.getPincode().equals("NOT_AVAILABLE")) {
                place.setText(warehouse.getPincode());
            }
            // The state is preselected by code unless the state name is "NOT AVAILABLE".
            if (warehouse.getStateCode() != null && warehouse.getStateName() != null && !warehouse.getStateName().equals("NOT AVAILABLE")) {
                stateSeletion.setSelectedOption(warehouse.getStateCode());
            }
            // Replaces the held warehouse, so the next submit sends this warehouse's address.
            updateGstinInfo(warehouse);
        }
        gstin.hideLoader();
        CommonLib.hideSoftKeyboard(this);
    }

    /**
     * The captured warehouse parameter, not the field, decides between update and create. A screen
     * opened with an existing warehouse therefore keeps updating that id, even after a GSTIN
     * lookup replaces the field.
     */
    private void setupSubmit(@Nullable WarehouseObjectDto warehouse) {
        // Gives the binding a request built from the current fields, a success handler, an error
        // handler that restores the button, and validateInput as the check for a press.
        addDisposable(dataRefreshHelper.bindSubmitAction(this, submitButton, io.reactivex.Observable.just("")
                        .map(ignored -> buildWarehouseDto())
                        // Update the existing warehouse, or create a new one
                        .flatMap((Function) (Function<WarehouseObjectDto, ObservableSource>) newWarehouse -> {
                            // An existing warehouse is updated by its id; otherwise a new one is
                            // created.
                            if (warehouse != null) {
                                return warehouseApi.updateWarehouse(warehouse.getId(), newWarehouse);
                            }
                            return warehouseApi.createWarehouse(newWarehouse);
                        }),
                (WarehouseResponseDto dto) -> onSubmitResult(dto),
                (Throwable e) -> {
                    errorHandler.handle(this, e);
                    // Clearing progress lets the user press submit again after a failure.
                    hideSubmitProgress();

                },
                ignored -> validateInput(),
                this));

        // Every pincode edit resets the state to the placeholder. A lookup starts only when the
        // text parses to a positive number with exactly six digits. Example: "560001" gives
        // 560001, six digits, so a lookup starts; "012345" parses to 12345 or 0, neither has six
        // digits, so no lookup runs.
        pincode.setTextChangedListener(() -> {
            String text = pincode.getText();
            stateSeletion.setSelectedOption(getString(R.string.select_state));
            int val;
            try {
                val = CommonLib.parseIntOrZero(text);
            } catch (Exception e) {
                errorHandler.handle(this, e);
                val = 0;

            }
            if (val > 0 && String.valueOf(val).length() == pincodeLength) {
                pincode.showLoader();
                dataRefreshHelper.subscribe(this, warehouseApi.getStateByPincode(val), dtos -> onPincodeResolved(dtos), e -> onPincodeError(e));
            }
            updateSubmitButton();
        });
        // A full-length GSTIN starts a details lookup whose result goes through populateFields.
        // Exactly "URP" in any case clears and hides the info box instead, and other lengths leave
        // the box unchanged.
        gstin.setTextChangedListener(() -> {
            String text = gstin.getText();
            if (text.length() == gstinLength) {
                gstin.showLoader();
                dataRefreshHelper.subscribe(this, warehouseApi.getWarehouseByGstin(text), dtos -> populateFields(dtos), e -> onGstinError(e));
            } else if (text.length() == 3 && text.equalsIgnoreCase("URP")) {
                hideGstinInfo();
            }
            updateSubmitButton();
        });
        // Shows the info icon inside the state selector; tapping it opens a popup with the
        // other-country note.
        TextView otherCountryInfo = (TextView) stateSeletion.findViewById(R.id.info_icon);
        otherCountryInfo.setVisibility(View.VISIBLE);
        otherCountryInfo.setOnClickListener(v -> stateSeletion.showPopup(FromActivity.this, otherCountryInfo, getString(R.string.transport_other_country)));
    }

    /**
     * Clears the box but keeps the held warehouse, so a later submit still sends its address.
     */
    private void hideGstinInfo() {
        gstinInfo.clearPairs();
        gstinInfo.setVisibility(View.GONE);

    }

    /**
     * Clears earlier errors, then rejects a GSTIN that is empty or is neither "urp" nor 15
     * characters long. It then requires a six-character pincode that parses to a positive number.
     * A GSTIN error returns at once, so the pincode error stays hidden until the GSTIN is valid.
     * On success it starts the button progress, which onSubmitResult or the error handler clears
     * later.
     */
    private boolean validateInput() {
        int pincodeInt = 0;
        boolean isValid = true;
        gstin.setErrorLayoutVisibility(View.GONE);
        pincode.setErrorLayoutVisibility(View.GONE);
        if (!AppUtils.isValidString(gstin.getText()) || (!gstin.getText().toLowerCase(Locale.US).equals("urp") && gstin.getText().length() != 15)) {
            gstin.setErrorLayoutVisibility(View.VISIBLE);
            return false;
        }

        if (AppUtils.isValidString(pincode.getText()) && pincode.getText().length() == 6) {
            try {
                pincodeInt = CommonLib.parseIntOrZero(pincode.getText());
            } catch (Exception e) {
                errorHandler.handle(this, e);
            }
        }
        if (pincodeInt <= 0) {
            isValid = false;
            pincode.setErrorLayoutVisibility(View.VISIBLE);
        }
        if (isValid) {
            showSubmitProgress();
            AnalyticsTracker.sendEvent(this, "EwayBillCreation", "LocationDetails", "Clicked");
        }
        return isValid;

    }

    private void showSubmitProgress() {
        submitButton.setLoading(true);
        submitButton.setClickable(false);
    }

    /**
     * Also calls setEnabled, so the button is fully usable again after either outcome.
     */
    private void hideSubmitProgress() {
        submitButton.setLoading(false);
        submitButton.setClickable(true);
        submitButton.setEnabled(true);
    }

    /**
     * Builds the request body from the current fields. The state data is filled only when the
     * pincode box holds six characters. The selected option goes into legalName, and the first
     * states entry whose key or value matches it, ignoring case, supplies legalNameAlt and
     * stateCode. Example: selected "X" with entry key "K" and value "X" gives stateCode "K". Empty
     * text fields are sent as empty strings.
     */
    private WarehouseObjectDto buildWarehouseDto() {
        WarehouseObjectDto dto = new WarehouseObjectDto();
        dto.setGstin(gstin.getText());
        dto.setAddress(warehouse == null ? "URP" : warehouse.getAddress());
        if (AppUtils.isValidString(pincode.getText()) && pincode.getText().length() == 6) {
            try {
                dto.setGstinDetailsId(CommonLib.parseIntOrZero(pincode.getText()));
                dto.setLegalName(stateSeletion.getSelectedOption());

                String stateCode = stateSeletion.getSelectedOption();
                if (AppUtils.isValidString(stateCode)) {
                    for (Map.Entry<String, String> entry : states.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(stateCode) || entry.getValue().equalsIgnoreCase(stateCode)) {
                            dto.setLegalNameAlt(entry.getKey());
                            dto.setStateCode(entry.getKey());
                            dto.setStateCode(entry.getKey());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure sends 0 as the id and leaves the state fields as they were.
                dto.setGstinDetailsId(0);
                errorHandler.handle(this, e);
            }
        }


        if (AppUtils.isValidString(address.getText())) {
            dto.setCity(address.getText());
        } else {
            dto.setCity("");
        }

        if (AppUtils.isValidString(addressLine2.getText())) {
            dto.setState(addressLine2.getText());
        } else {
            dto.setState("");
        }

        if (AppUtils.isValidString(place.getText())) {
            dto.setPincode(place.getText());
        } else {
            dto.setPincode("");
        }
        // Example: type "from" is sent as "FROM"; with no type the field is not set.
        if (AppUtils.isValidString(warehouseType)) {
            dto.setType(warehouseType.toUpperCase(Locale.US));
        }
        return dto;
    }

    /**
     * Prefills from the warehouse in the intent. Unlike populateFields, it skips empty strings and
     * a non-positive gstinDetailsId, and it leaves the state selector and info box alone.
     */
    private void fillFromDto(@Nullable WarehouseObjectDto warehouse) {
        if (warehouse != null) {
            if (AppUtils.isValidString(warehouse.getGstin())) {
                gstin.setText(warehouse.getGstin());
            }
            if (warehouse.getGstinDetailsId() > 0) {
                pincode.setText(String.valueOf(warehouse.getGstinDetailsId()));
            }

            if (AppUtils.isValidString(warehouse.getCity())) {
                address.setText(warehouse.getCity());
            }
            if (AppUtils.isValidString(warehouse.getState())) {
                addressLine2.setText(warehouse.getState());
            }
            if (AppUtils.isValidString(warehouse.getPincode())) {
                place.setText(warehouse.getPincode());
            }
        }
    }

    /**
     * Status code 0 means success: the returned warehouse goes back under "warehouse_object" with
     * RESULT_OK and the screen closes. Otherwise a non-empty message is shown as a toast and the
     * screen stays open; a null response shows nothing.
     */
    private void onSubmitResult(WarehouseResponseDto dto) {
        hideSubmitProgress();
        // Analytics sits in a try block so that a tracking failure cannot stop the result handling
        // below.
        try {
            if (warehouseType != null) {
                switch (warehouseType) {

                    case "from":
                        AnalyticsTracker.trackEvent(FromActivity.this, "Step2_1_From_Details");
                        break;
                    case "to":
                        AnalyticsTracker.trackEvent(FromActivity.this, "Step2_2_To_Details");
                        break;
                }
            }

        } catch (Exception e) {
            errorHandler.handle(this, e);
        }
        if (dto != null && dto.getStatusCode() == 0) {
            Intent result = new Intent();
            result.putExtra("warehouse_object", dto.getWarehouse());
            setResult(RESULT_OK, result);
            finish();
        } else if (dto != null && AppUtils.isValidString(dto.getMessage())) {
            Toast.makeText(this, dto.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    private void onPincodeError(Throwable e) {
        pincode.hideLoader();
        errorHandler.handle(this, e);
    }

    private void onGstinError(Throwable e) {
        gstin.hideLoader();
        errorHandler.handle(this, e);
    }

    /**
     * Re-run on every edit and state pick. It checks lengths only and leaves the numeric checks to
     * validateInput. Example: GSTIN "urp", pincode "560001" and a chosen state enable the button;
     * the "State" placeholder keeps it off.
     */
    private void updateSubmitButton() {
        String pincode = this.pincode.getText();
        String gstin = this.gstin.getText();
        String state = stateSeletion.getSelectedOption();

        boolean isStateValid = CommonLib.isNonEmptyString(pincode) && pincode.length() == pincodeLength &&
                CommonLib.isNonEmptyString(gstin) && (gstin.length() == gstinLength || gstin.toLowerCase(Locale.US).equals("urp"))
                && CommonLib.isNonEmptyString(state) && !state.toLowerCase(Locale.US).equals("state");

        submitButton.setSubmitState(isStateValid);
    }

    @Override
    public void onOptionSelected(String option) {
        updateSubmitButton();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes through onBackPressed so the keyboard is hidden first.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        CommonLib.hideSoftKeyboard(this);
        super.onBackPressed();
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }
}
