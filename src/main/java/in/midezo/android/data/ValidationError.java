/*
 * Describes one validation failure as a message plus an optional type naming the screen, form
 * field, card or action it concerns. Equality and hashing look only at the type, so two errors
 * with different messages but the same type count as equal, and a hash set keeps at most one error
 * per type.
 */
package in.midezo.android.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

public class ValidationError implements Serializable {

    @NonNull
    private String message;

    @Nullable
    private ValidationErrorType variable;

    /**
     * Grouped into screen-level cases, per-party and per-transport-mode form fields, and whole
     * cards or bill actions.
     */
    public enum ValidationErrorType {
        //ui
        GSP_LOGIN,
        PHONE_LOGIN,
        PHONE_UPDATION,
        LOGIN_NO_USER_EXIST,
        OTP_PHONE_UPDATION_VERIFICATION,
        OTP_VERIFICATION,
        TRANSACTION_DOCUMENT_NUMBER,
        GSP_VERIFICATION_AFTER_PHONE_LOGIN,

        //all form fields
        FROM_GSTIN,
        FROM_PINCODE,
        FROM_ADDRESS_L1,
        FROM_ADDRESS_L2,
        FROM_PLACE,
        TO_GSTIN,
        TO_PINCODE,
        TO_ADDRESS_L1,
        TO_ADDRESS_L2,
        TO_PLACE,
        ADD_HSN,
        ROAD_APPROX_DISTANCE,
        ROAD_TRANSPORTER_ID,
        ROAD_VEHICLE_NUMBER,
        ROAD_TRANSPORTER_DOCUMENT_NUMBER,
        RAIL_APPROX_DISTANCE,
        RAIL_DOCUMENT_NUMBER,
        AIR_APPROX_DISTANCE,
        AIR_DOCUMENT_NUMBER,
        SHIP_APPROX_DISTANCE,
        SHIP_DOCUMENT_NUMBER,

        TRANSACTION_CARD,
        FROM_TO_CARD,
        ITEM_DETAILS_CARD,
        TRANSPORTER_CARD,
        TRACK_PHONE_NUMBER,
        UPDATE_VEHICLE_NUMBER,
        UPDATE_EWB_TRANSPORTER,
        EXTENT_APPROX_DISTANCE,
        OTHER
    }

    @Nullable
    public ValidationErrorType getVariable() {
        return variable;
    }

    /**
     * Compares only the types, so messages are ignored: two errors with null types are equal, and
     * an object of any other class is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ValidationError)
            return ((ValidationError) o).getVariable() == variable;
        else
            return false;
    }

    /**
     * Hashes the constant's name rather than using the enum's identity hash, so the value stays
     * the same from one process to the next; a null type gives 0, which agrees with equals
     * treating all null-typed errors as equal.
     */
    @Override
    public int hashCode() {
        return variable == null ? 0 : variable.name().hashCode();
    }

    @NonNull
    public String getMessage() {
        return message;
    }

}
