/*
 * Exception that carries the validation errors from a response whose body code is 1, so the
 * caller's error handler can read each error's details.
 */
package in.midezo.android.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.data.ValidationError;

import java.util.ArrayList;
import java.util.List;

public class DisplayableErrorException extends Exception {
    @NonNull
    List<ValidationError> mValidationErrors;

    /**
     * A null list becomes a new empty list, so getValidationErrors never returns null and callers
     * can iterate without a check.
     */
    public DisplayableErrorException(@Nullable List<ValidationError> validationErrors) {
        if(validationErrors == null) {
            mValidationErrors = new ArrayList<>();
        } else {
            mValidationErrors = validationErrors;
        }
    }

    @NonNull
    public List<ValidationError> getValidationErrors() {
        return mValidationErrors;
    }
}
