/*
 * Holds one process-wide BehaviorSubject with the current validation errors. The holder is created
 * lazily, and the subject starts with an empty list, so each subscriber gets the latest list as
 * soon as it subscribes.
 */
package in.midezo.android.receivers;

import in.midezo.android.data.ValidationError;

import java.util.Collections;
import java.util.List;

public class ValidationErrorHolder {

    private static ValidationErrorHolder instance;

    public static synchronized ValidationErrorHolder getInstance() {
        if (instance == null) {
            instance = new ValidationErrorHolder();
        }
        return instance;
    }

    public io.reactivex.subjects.BehaviorSubject<List<ValidationError>> getValidationErrors() {
        return validationErrors;
    }

    private io.reactivex.subjects.BehaviorSubject<List<ValidationError>> validationErrors = io.reactivex.subjects.BehaviorSubject.createDefault(Collections.<ValidationError>emptyList());

    /**
     * The constructor is private, so getInstance is the only way to get the holder.
     */
    private ValidationErrorHolder(){};


}
