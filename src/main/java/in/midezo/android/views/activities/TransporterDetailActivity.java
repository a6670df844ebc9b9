/*
 * Collects transport details for one of four transport modes and returns them to the calling
 * screen as a TransporterDetailDto. onCreate runs initData, which reads the config, the incoming
 * detail and a per-mode distance map from the Intent and defaults to road mode. It then runs
 * setupViews, which fills each mode's fields, shows the stored mode's layout and subscribes to
 * shared validation errors. Every field edit and mode switch ends in updateSubmitState, which
 * enables submit only when the current mode's required fields are filled. Submit copies the
 * visible mode's fields into transporterDetail and finishes with RESULT_OK; back also finishes
 * with RESULT_OK but copies nothing.
 */
package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.callbacks.ActionCallback;
import in.midezo.android.logging.Logger;
import in.midezo.android.data.BaseRadioOptionObject;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.PinCodeToDistanceResponseDto;
import in.midezo.android.data.TransporterDetailDto;
import in.midezo.android.data.ValidationError;
import in.midezo.android.receivers.ValidationErrorHolder;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.CustomTextRadioGroup;
import in.midezo.android.views.components.DateSelection;
import in.midezo.android.views.components.SubmitButton;
import in.midezo.android.views.components.TransportModeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one TransporterDetailDto for its whole life: it is loaded from the Intent, overwritten in
 * place by the collect method of the chosen mode, and sent back as the result.
 */
public class TransporterDetailActivity extends TrackedActivity {
    @BindView(R.id.submit)
    SubmitButton submit;
    @BindView(R.id.transportModeView)
    TransportModeView transportModeView;
    @BindView(R.id.approxDistanceRoad)
    TitleEdittext approxDistanceRoad;
    @BindView(R.id.approxDistanceRail)
    TitleEdittext approxDistanceRail;
    @BindView(R.id.approxDistanceShip)
    TitleEdittext approxDistanceShip;
    @BindView(R.id.approxDistanceAir)
    TitleEdittext approxDistanceAir;
    @BindView(R.id.transporterId)
    TitleEdittext transporterId;
    @BindView(R.id.vehicleNumber)
    AutoCompleteTextView vehicleNumber;
    @BindView(R.id.documentNumberRoad)
    TitleEdittext documentNumberRoad;
    @BindView(R.id.documentNumberRail)
    TitleEdittext documentNumberRail;
    @BindView(R.id.documentNumberAir)
    TitleEdittext documentNumberAir;
    @BindView(R.id.documentNumberShip)
    TitleEdittext documentNumberShip;
    @BindView(R.id.dateSelectionRoad)
    DateSelection dateSelectionRoad;
    @BindView(R.id.dateSelectionRail)
    DateSelection dateSelectionRail;
    @BindView(R.id.dateSelectionAir)
    DateSelection dateSelectionAir;
    @BindView(R.id.dateSelectionShip)
    DateSelection dateSelectionShip;
    @BindView(R.id.roadModeLayout)
    View roadModeLayout;
    @BindView(R.id.railModeLayout)
    View railmodeLayout;
    @BindView(R.id.airModeLayout)
    View airModeLayout;
    @BindView(R.id.shipModeLayout)
    View shipModeLayout;
    @BindView(R.id.vehicleTypeRoad)
    CustomTextRadioGroup vehicleTypeRoad;
    /**
     * Holds a tv_validation_msg child; showFieldError shows it, and the vehicle number watcher
     * hides it again on the next edit.
     */
    @BindView(R.id.vehicleNumberError)
    View vehicleNumberErrorContainer;
    Logger logger;
    /**
     * These keys are compile-time constants, which lets them be case labels in the String switches
     * below. They are also the keys of modeToDistance and the values stored as the transport type.
     */
    private final String roadMode = "0";
    private final String railMode = "10";
    private final String airMode = "20";
    private final String shipMode = "30";
    /**
     * Key of the mode whose layout is showing. Only selectMode writes it, and updateSubmitState
     * and submitClicked switch on it, so selectMode must run before either of them.
     */
    private String selectedMode;
    private TransporterDetailDto transporterDetail = null;
    /**
     * Mode key to suggested distance. Values may be null, and a null value leaves that mode's
     * distance field unfilled.
     */
    Map<String, Integer> modeToDistance;
    LinkedHashMap<String, String> modeOptions;
    List<String> vehicleNumbers;
    /**
     * Errors currently shown on screen, keyed by type. The same object is kept so it can later be
     * removed from the holder's list.
     */
    private HashMap<ValidationError.ValidationErrorType, ValidationError> validationErrors = new HashMap<>();
    /**
     * Read once in initData; supplies the mode options for the mode view and the vehicle type map
     * for the road radio group.
     */
    ConfigDto config3;

    /**
     * Must run before setupViews, which reads config3, modeToDistance and transporterDetail
     * without null checks.
     */
    private void initData() {
        config3 = ((EApplication) getApplication()).getConfig();
        modeOptions = config3.getTransporterTypeMap();
        vehicleNumbers = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // The detail and the distance response arrive as serializable extras, and either one
            // may be absent.
            if (intent.hasExtra("transporter_detail_object"))
                transporterDetail = (TransporterDetailDto) intent.getSerializableExtra("transporter_detail_object");
            if (intent.hasExtra("mode_to_distance_object"))
                modeToDistance = ((PinCodeToDistanceResponseDto) intent.getSerializableExtra("mode_to_distance_object")).getDistanceMap();
        }

        // With no detail extra, a fresh DTO is used, so the screen starts empty apart from
        // defaults.
        if (transporterDetail == null)
            transporterDetail = new TransporterDetailDto();

        // With no distance extra, every mode maps to null, so no distance field is prefilled from
        // the map.
        if (modeToDistance == null) {
            modeToDistance = new HashMap<>();
            modeToDistance.put(roadMode, null);
            modeToDistance.put(railMode, null);
            modeToDistance.put(airMode, null);
            modeToDistance.put(shipMode, null);
        }
        // default mode selection logic
        if (transporterDetail.getTransportType() == null) {
            // A detail without a type is treated as a new road entry. For example, with a road
            // distance of 120 in the map, the detail starts as road with distance 120, which
            // setupRoadFields then shows.
            transporterDetail.setTransportType(roadMode);
            // Only the road distance is copied here; the other modes' distances reach their fields
            // only through the setup methods.
            if (modeToDistance.get(roadMode) != null) {
                transporterDetail.setDistance(modeToDistance.get(roadMode));
            }
        }
    }

    /**
     * Each setup method calls selectMode when the stored type is its own, which makes its layout
     * visible. The explicit call below selects the stored mode again and then highlights it in the
     * mode view.
     */
    private void setupViews() {
        setupRoadFields();
        setupRailFields();
        setupAirFields();
        setupShipFields();

        // A mode switch hides all four layouts first, because selectMode only ever makes one
        // layout visible and never hides the others.
        transportModeView.bindModes(modeOptions, mode -> {
            hideAllModeLayouts();
            selectMode(mode);
        });
        // Sets selectedMode before any user action, so submit and updateSubmitState always have a
        // mode to switch on.
        selectMode(transporterDetail.getTransportType());
        transportModeView.setSelectedOption(transporterDetail.getTransportType());

        transporterId.setActionIconClickListener(v -> transporterId.clearText());
        // The clear icon shows only while the transporter id has text; the change listener in
        // setupRoadFields keeps it in step after edits.
        transporterId.setActionIconVisibility(CommonLib.isNonEmptyString(transporterId.getText()));

        // showValidationErrors is registered as the handler for errors published through
        // ValidationErrorHolder, and the resulting subscription is passed to addSubscription.
        addSubscription(ValidationErrorHolder.getInstance().getValidationErrors()
                .subscribe(this::showValidationErrors));
    }

    /**
     * Road is the only mode with a transporter id, a vehicle number and a vehicle type. The stored
     * detail is applied after the map prefill, so the stored values win.
     */
    private void setupRoadFields() {
        // set static text fields
        String approxDistanceTitle = getString(R.string.approx_distance_title);
        // Drops the last two characters of the shared title and appends a unit suffix. For
        // example, a ten-character title keeps its first eight characters. The title needs at
        // least two characters, or substring throws.
        approxDistanceRoad.setTitle(approxDistanceTitle.substring(0, approxDistanceTitle.length() - 2) + " (in kms)*");
        approxDistanceRoad.setEditTextNumberOnly(true);
        documentNumberRoad.setTitle(getString(R.string.document_number_road_title));
        // Only the road date placeholder gets the trailing asterisk; the other modes use the plain
        // date title.
        dateSelectionRoad.setPlaceHolder(getString(R.string.date_title) + " *");
        // Today's date is the default until a stored road detail replaces it below.
        dateSelectionRoad.setDate(new Date());
        transporterId.setHint(getString(R.string.transporter_id_hint));
        transporterId.setTitle(getString(R.string.transporter_id_title));
        approxDistanceRoad.setPopInfo(getString(R.string.distance_info));
        approxDistanceRoad.setInfoText(getString(R.string.ic_solid_info));
        // Four characters cap the distance, so a four-digit entry tops out at 9999.
        approxDistanceRoad.setEditTextMaxLength(4);

        // Builds one unselected radio option per config entry, in the map's iteration order. A
        // null map leaves the list empty.
        Map<String, String> vehicleTypeMap = config3.getVehicleTypeMap();
        List<BaseRadioOptionObject> options = new ArrayList<>();
        if (vehicleTypeMap != null) {
            for (Map.Entry<String, String> entry : vehicleTypeMap.entrySet()) {
                BaseRadioOptionObject option = new BaseRadioOptionObject();
                option.setId(entry.getKey());
                option.setName(entry.getValue());
                option.setSelected(false);

                options.add(option);
            }
        }

        // Changing the vehicle type re-checks submit, since road submit requires a selected type.
        vehicleTypeRoad.setOptions(getString(R.string.vehicle_type), options, o -> {
            updateSubmitState();
        });
        // Selects the option at index 0, so the vehicle type condition in updateSubmitState can
        // hold without user action.
        vehicleTypeRoad.selectOption(0);

        // The map distance is set first, and the stored road detail below overwrites it. For
        // example, a map value of 120 and a stored value of 95 leave 95 on screen.
        if (modeToDistance.get(roadMode) != null)
            approxDistanceRoad.setText(modeToDistance.get(roadMode).toString());

        // Stored values are restored only into the layout of the stored mode; the other modes show
        // only their defaults and the map distance.
        if (transporterDetail.getTransportType().equals(roadMode)) {
            selectMode(roadMode);
            transporterId.setText(transporterDetail.getTransporterId());
            vehicleNumber.setText(transporterDetail.getVehicleNumber());
            documentNumberRoad.setText(transporterDetail.getDocumentNumber());
            dateSelectionRoad.setDate(transporterDetail.getDocumentDate());
            if (transporterDetail.getDistance() != null)
                approxDistanceRoad.setText(transporterDetail.getDistance().toString());
            vehicleTypeRoad.selectOptionById(transporterDetail.getVehicleType());
        }

        // Runs on every transporter id edit. It toggles the clear icon and re-checks submit, since
        // a transporter id alone can satisfy the road identity condition.
        ActionCallback transporterIdChangeListener = () -> {
            String transporterId = this.transporterId.getText();
            this.transporterId.setActionIconVisibility(CommonLib.isNonEmptyString(transporterId));

            updateSubmitState();
        };

        // bind validations and upper casing
        transporterId.setAllCaps();
        transporterId.setTextChangedListener(transporterIdChangeListener);
        CommonLib.bindTextChangeListener(this::updateSubmitState, approxDistanceRoad);

        if (vehicleNumbers != null && vehicleNumbers.size() > 0) {
            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, vehicleNumbers);
            vehicleNumber.setAdapter(adapter);
        }

        // Clears a reported vehicle number error as soon as the user edits the field, and keeps
        // the text upper case.
        vehicleNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only while the error is visible, so ordinary typing never touches the
                // holder.
                if (vehicleNumberErrorContainer.getVisibility() == View.VISIBLE) {
                    vehicleNumberErrorContainer.setVisibility(View.GONE);
                    ((TextView) vehicleNumberErrorContainer.findViewById(R.id.tv_validation_msg)).setText("");
                    List<ValidationError> listValidationError = ValidationErrorHolder.getInstance().getValidationErrors().getValue();
                    // The cached error is the same object that showValidationErrors stored, so
                    // remove finds it in the holder's list. When nothing is cached, both
                    // collections are left as they were.
                    ValidationError v = validationErrors.get(ValidationError.ValidationErrorType.ROAD_VEHICLE_NUMBER);
                    if (v != null) {
                        listValidationError.remove(v);
                        validationErrors.remove(ValidationError.ValidationErrorType.ROAD_VEHICLE_NUMBER);
                        ValidationErrorHolder.getInstance().getValidationErrors().onNext(listValidationError);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                String changedText = content.toUpperCase();
                // setText re-enters this watcher, and on that second pass the text is already
                // upper case, so this check ends the loop. For example, "mh12" becomes "MH12", and
                // the nested call changes nothing.
                if (!content.equals(changedText)) {
                    vehicleNumber.setText(changedText);
                    // setText may move the cursor, so it is placed back at the end of the new
                    // text.
                    vehicleNumber.setSelection(vehicleNumber.getText().toString().length());
                }
                // Also runs during the nested pass triggered by setText, so submit always reflects
                // the final text.
                updateSubmitState();
            }
        });
    }

    /**
     * Follows the road pattern with only a document number, a date and a distance; air and ship
     * repeat this with their own views and mode key.
     */
    private void setupRailFields() {
        // set static text fields
        String approxDistanceTitle = getString(R.string.approx_distance_title);
        approxDistanceRail.setTitle(approxDistanceTitle.substring(0, approxDistanceTitle.length() - 2) + " (in kms)*");
        documentNumberRail.setTitle(getString(R.string.document_number_rail_title));
        dateSelectionRail.setPlaceHolder(getString(R.string.date_title));
        dateSelectionRail.setDate(new Date());
        approxDistanceRail.setPopInfo(getString(R.string.distance_info));
        approxDistanceRail.setInfoText(getString(R.string.ic_solid_info));
        approxDistanceRail.setEditTextMaxLength(4);
        approxDistanceRail.setInputType(InputType.TYPE_CLASS_NUMBER);

        // use existing values in case of update
        if (modeToDistance.get(railMode) != null)
            approxDistanceRail.setText(modeToDistance.get(railMode).toString());

        // A rail detail restores its document number, date and distance; for any other stored type
        // these fields keep their defaults.
        if (transporterDetail.getTransportType().equals(railMode)) {
            selectMode(railMode);
            documentNumberRail.setText(transporterDetail.getDocumentNumber());
            dateSelectionRail.setDate(transporterDetail.getDocumentDate());
            approxDistanceRail.setText(transporterDetail.getDistance().toString());
        }

        // bind validations and upper casing
        documentNumberRail.setAllCaps();
        // Edits to the document number or the distance re-check submit, since these are the two
        // values rail submit depends on.
        CommonLib.bindTextChangeListener(this::updateSubmitState, documentNumberRail, approxDistanceRail);
    }

    /**
     * Mirrors setupRailFields for the air layout and mode key.
     */
    private void setupAirFields() {
        // set static text fields
        String approxDistanceTitle = getString(R.string.approx_distance_title);
        approxDistanceAir.setTitle(approxDistanceTitle.substring(0, approxDistanceTitle.length() - 2) + " (in kms)*");
        documentNumberAir.setTitle(getString(R.string.document_number_air_title));
        dateSelectionAir.setPlaceHolder(getString(R.string.date_title));
        dateSelectionAir.setDate(new Date());
        approxDistanceAir.setPopInfo(getString(R.string.distance_info));
        approxDistanceAir.setInfoText(getString(R.string.ic_solid_info));
        approxDistanceAir.setEditTextMaxLength(4);
        approxDistanceAir.setInputType(InputType.TYPE_CLASS_NUMBER);

        // use existing values in case of update
        if (modeToDistance.get(airMode) != null)
            approxDistanceAir.setText(modeToDistance.get(airMode).toString());

        if (transporterDetail.getTransportType().equals(airMode)) {
            selectMode(airMode);
            documentNumberAir.setText(transporterDetail.getDocumentNumber());
            dateSelectionAir.setDate(transporterDetail.getDocumentDate());
            approxDistanceAir.setText(transporterDetail.getDistance().toString());
        }

        // bind validations and upper casing
        documentNumberAir.setAllCaps();
        CommonLib.bindTextChangeListener(this::updateSubmitState, documentNumberAir, approxDistanceAir);
    }

    /**
     * Mirrors setupRailFields for the ship layout and mode key.
     */
    private void setupShipFields() {
        // set static text fields
        String approxDistanceTitle = getString(R.string.approx_distance_title);
        approxDistanceShip.setTitle(approxDistanceTitle.substring(0, approxDistanceTitle.length() - 2) + " (in kms)*");
        documentNumberShip.setTitle(getString(R.string.document_number_ship_title));
        dateSelectionShip.setPlaceHolder(getString(R.string.date_title));
        dateSelectionShip.setDate(new Date());
        approxDistanceShip.setPopInfo(getString(R.string.distance_info));
        approxDistanceShip.setInfoText(getString(R.string.ic_solid_info));
        approxDistanceShip.setEditTextMaxLength(4);
        approxDistanceShip.setInputType(InputType.TYPE_CLASS_NUMBER);

        // use existing values in case of update
        if (modeToDistance.get(shipMode) != null)
            approxDistanceShip.setText(modeToDistance.get(shipMode).toString());

        if (transporterDetail.getTransportType().equals(shipMode)) {
            selectMode(shipMode);
            documentNumberShip.setText(transporterDetail.getDocumentNumber());
            dateSelectionShip.setDate(transporterDetail.getDocumentDate());
            approxDistanceShip.setText(transporterDetail.getDistance().toString());
        }

        // bind validations and upper casing
        documentNumberShip.setAllCaps();
        CommonLib.bindTextChangeListener(this::updateSubmitState, documentNumberShip, approxDistanceShip);
    }

    /**
     * Copies every road field into the shared detail, distance included via parseIntOrZero. It
     * always returns true.
     */
    private Boolean collectRoadDetails() {
        transporterDetail.setTransportType(roadMode);
        transporterDetail.setDistance(CommonLib.parseIntOrZero(approxDistanceRoad.getText()));
        transporterDetail.setTransporterId(transporterId.getText());
        transporterDetail.setVehicleNumber(vehicleNumber.getText().toString());
        transporterDetail.setDocumentNumber(documentNumberRoad.getText());
        transporterDetail.setDocumentDate(dateSelectionRoad.getDateTime());
        transporterDetail.setVehicleType(vehicleTypeRoad.getSelectedOptionId());
        return true;
    }

    /**
     * Nulls the transporter id, vehicle number and vehicle type, so road values from the incoming detail or an
     * earlier collection are not carried into a rail result.
     */
    private Boolean collectRailDetails() {
        transporterDetail.setTransportType(railMode);
        transporterDetail.setDistance(CommonLib.parseIntOrZero(approxDistanceRail.getText()));
        transporterDetail.setTransporterId(null);
        transporterDetail.setVehicleNumber(null);
        transporterDetail.setVehicleType(null);
        transporterDetail.setDocumentNumber(documentNumberRail.getText());
        transporterDetail.setDocumentDate(dateSelectionRail.getDateTime());
        return true;
    }

    /**
     * Same steps as collectRailDetails, using the air fields and key.
     */
    private Boolean collectAirDetails() {
        transporterDetail.setTransportType(airMode);
        transporterDetail.setDistance(CommonLib.parseIntOrZero(approxDistanceAir.getText()));
        transporterDetail.setTransporterId(null);
        transporterDetail.setVehicleNumber(null);
        transporterDetail.setVehicleType(null);
        transporterDetail.setDocumentNumber(documentNumberAir.getText());
        transporterDetail.setDocumentDate(dateSelectionAir.getDateTime());
        return true;
    }

    /**
     * Same steps as collectRailDetails, using the ship fields and key.
     */
    private Boolean collectShipDetails() {
        transporterDetail.setTransportType(shipMode);
        transporterDetail.setDistance(CommonLib.parseIntOrZero(approxDistanceShip.getText()));
        transporterDetail.setTransporterId(null);
        transporterDetail.setVehicleNumber(null);
        transporterDetail.setVehicleType(null);
        transporterDetail.setDocumentNumber(documentNumberShip.getText());
        transporterDetail.setDocumentDate(dateSelectionShip.getDateTime());
        return true;
    }

    /**
     * Copies fields only for the selected mode. A mode outside the four keys leaves collected
     * false, and the screen stays open.
     */
    @OnClick(R.id.submit)
    public void submitClicked(View view) {
        Boolean collected = false;
        switch (selectedMode) {
            case roadMode:
                collected = collectRoadDetails();
                break;
            case railMode:
                collected = collectRailDetails();
                break;
            case airMode:
                collected = collectAirDetails();
                break;
            case shipMode:
                collected = collectShipDetails();
                break;
        }
        // Analytics, keyboard hiding and finishing run only after the detail has been filled.
        if (collected) {
            AnalyticsTracker.trackEvent(this, "Step4_Transporter");
            CommonLib.hideSoftKeyboard(this);
            finishWithResult();
        }
    }

    /**
     * Returns the shared detail under the same extra key the activity reads on entry, so the
     * caller can pass it back in unchanged on a later visit. It also sends an analytics event and
     * records the detail as JSON through addProperty.
     */
    private void finishWithResult() {
        AnalyticsTracker.sendEvent(this, "EwayBillCreation", "TransporterDetails", "DetailsFilled");
        addProperty("transporter_detail", gson.toJson(transporterDetail));

        Intent intent = new Intent();
        intent.putExtra("transporter_detail_object", transporterDetail);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * initData must run before setupViews, which reads the config, the map and the detail that it
     * prepares.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        setupViews();
    }

    /**
     * Records the mode, shows its layout and re-checks submit. It never hides the other layouts,
     * which is why the mode view callback calls hideAllModeLayouts first. An unknown key shows
     * nothing but still becomes selectedMode.
     */
    public void selectMode(String mode) {
        addEntry("mode_selected", mode);
        this.selectedMode = mode;
        switch (mode) {
            case roadMode:
                roadModeLayout.setVisibility(View.VISIBLE);
                break;
            case railMode:
                railmodeLayout.setVisibility(View.VISIBLE);
                break;
            case airMode:
                airModeLayout.setVisibility(View.VISIBLE);
                break;
            case shipMode:
                shipModeLayout.setVisibility(View.VISIBLE);
                break;
        }

        updateSubmitState();
    }

    /**
     * Starts from true, so a mode matching no case leaves submit enabled; each known mode replaces
     * the value with its own required-field check.
     */
    private void updateSubmitState() {
        Boolean submitState = true;
        switch (this.selectedMode) {
            case roadMode:
                // Road needs a vehicle number or a transporter id, a distance above zero, and a
                // vehicle type. For example, an empty vehicle number, transporter id "AB1" and
                // distance "0" give false, because 0 is not above zero.
                submitState = (CommonLib.isNonEmptyString(vehicleNumber.getText().toString())
                        || CommonLib.isNonEmptyString(transporterId.getText()))
                        && CommonLib.parseIntOrZero(approxDistanceRoad.getText()) > 0
                        && CommonLib.isNonEmptyString(vehicleTypeRoad.getSelectedOptionId());
                break;
            case railMode:
                // Rail, air and ship each need a document number and a distance above zero.
                submitState = CommonLib.isNonEmptyString(documentNumberRail.getText())
                        && CommonLib.parseIntOrZero(approxDistanceRail.getText()) > 0;
                break;
            case airMode:
                submitState = CommonLib.isNonEmptyString(documentNumberAir.getText())
                        && CommonLib.parseIntOrZero(approxDistanceAir.getText()) > 0;
                break;
            case shipMode:
                submitState = CommonLib.isNonEmptyString(documentNumberShip.getText())
                        && CommonLib.parseIntOrZero(approxDistanceShip.getText()) > 0;
                break;
        }

        submit.setSubmitState(submitState);
    }

    private void hideAllModeLayouts() {
        roadModeLayout.setVisibility(View.GONE);
        railmodeLayout.setVisibility(View.GONE);
        airModeLayout.setVisibility(View.GONE);
        shipModeLayout.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.transporter_detail_title);
    }

    @Override
    protected boolean isHomeEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transporter_detail_activity;
    }

    /**
     * Only ROAD_VEHICLE_NUMBER errors are shown; other types are ignored. Errors without a
     * variable are skipped before the switch, because switching on a null enum throws. Each shown
     * error is cached so the vehicle number watcher can remove it later, and a second error of the
     * same type replaces the cached one.
     */
    private void showValidationErrors(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            if (error.getVariable() != null) {
                switch (error.getVariable()) {
                    case ROAD_VEHICLE_NUMBER:
                        showFieldError(vehicleNumberErrorContainer, error.getMessage());
                        validationErrors.put(error.getVariable(), error);
                        break;
                }
            }
        }
    }

    /**
     * Writes the message into the container's tv_validation_msg child and shows the container; a
     * null container is ignored.
     */
    void showFieldError(View fieldErrorContainer, String message) {
        if (fieldErrorContainer != null) {
            ((TextView) fieldErrorContainer.findViewById(R.id.tv_validation_msg)).setText(message);
            fieldErrorContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back also returns RESULT_OK but runs no collect step. The result holds transporterDetail as
     * received or as last collected, not the current field edits.
     */
    @Override
    public void onBackPressed() {
        CommonLib.hideSoftKeyboard(this);
        finishWithResult();
    }
}
