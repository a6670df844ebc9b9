/*
 * Carries the code, message and optional validation errors that each response type extending it
 * inherits.
 */
package in.midezo.android.data;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * The base class for all responses from the server.
 */
public class BaseResponseDto implements Serializable {

    protected int code;
    protected String message;
    @Nullable
    protected List<ValidationError> validationErrors;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * May return null, so callers check before iterating.
     */
    @Nullable
    public List<ValidationError> getValidationErrors() {
        return validationErrors;
    }
}
