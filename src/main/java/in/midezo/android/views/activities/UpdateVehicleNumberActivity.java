package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillConsolidateResponseDto;
import in.midezo.android.data.ValidationError;
import in.midezo.android.data.detail.EwayBillOperationType;
import in.midezo.android.data.detail.EwayBillOperationsRequestDto;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.rx.TextChangeObservable;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.views.activities.homescreen.AppSession;
import in.midezo.android.views.components.SubmitButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Takes the vehicle that carries the bills chosen in ConsolidateSuggestionActivity (their numbers
 * in "consolidated_ewaybills_object") and consolidates them into one bill on that vehicle. The
 * new consolidated bill then opens in ConsolidatedEwayBillDetailActivity and this screen closes.
 */
public class UpdateVehicleNumberActivity extends TrackedActivity {

    /**
     * The transport mode code of road, the mode that has a vehicle number.
     */
    private static final int ROAD_TRANSPORT_MODE = 0;

    private EditText etVehicleNo;

    private SubmitButton submitButton;

    private List<String> billNumbers = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etVehicleNo = findViewById(R.id.et_vehicle_no);
        submitButton = findViewById(R.id.submit);
        if (getIntent() != null && getIntent().hasExtra("consolidated_ewaybills_object")) {
            billNumbers = (List<String>) getIntent().getSerializableExtra("consolidated_ewaybills_object");
        }

        submitButton.setSubmitState(false);
        // Submit is available once a vehicle number is typed.
        addDisposable(new TextChangeObservable(etVehicleNo)
                .subscribe(text -> submitButton.setSubmitState(!TextUtils.isEmpty(text.trim()))));
        submitButton.setOnClickListener(v -> consolidate());
    }

    private void consolidate() {
        submitButton.setLoading(true);
        addDisposable(dataRefreshHelper.singleResponse(this, warehouseApi.consolidateEwayBill(buildRequest()))
                .subscribe(this::onConsolidated, this::onConsolidateError));
    }

    /**
     * A CONSOLIDATE request for the chosen bills, by road, on the typed vehicle.
     */
    EwayBillOperationsRequestDto buildRequest() {
        EwayBillOperationsRequestDto request = new EwayBillOperationsRequestDto(EwayBillOperationType.CONSOLIDATE);
        List<Long> numbers = new ArrayList<>();
        for (String billNumber : billNumbers) {
            numbers.add(Long.parseLong(billNumber));
        }
        request.setEWayBillNumberList(numbers);
        request.setVehicleNo(etVehicleNo.getText().toString().trim().toUpperCase(Locale.US));
        request.setTransportationMode(ROAD_TRANSPORT_MODE);
        return request;
    }

    private void onConsolidated(EwayBillConsolidateResponseDto response) {
        submitButton.setLoading(false);
        // The chosen bills now have their Part B, so the lists showing them reload.
        AppSession.setRefreshRequired(true);
        Intent intent = new Intent(this, ConsolidatedEwayBillDetailActivity.class);
        intent.putExtra("intent_ewaybill_detail_consolidated", response);
        startActivity(intent);
        finish();
    }

    /**
     * An error about the vehicle number is shown on its field.
     */
    private void onConsolidateError(Throwable e) {
        submitButton.setLoading(false);
        if (e instanceof DisplayableErrorException) {
            for (ValidationError error : ((DisplayableErrorException) e).getValidationErrors()) {
                if (error.getVariable() == ValidationError.ValidationErrorType.UPDATE_VEHICLE_NUMBER) {
                    etVehicleNo.setError(error.getMessage());
                }
            }
        }
        errorHandler.handleError(this, e);
    }

    @Override
    @Nullable
    protected String getToolbarTitle() {
        return getString(R.string.update_vehicle_number);
    }

    @Override
    protected boolean shouldShowBackButton() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_update_vehicle_number;
    }
}
