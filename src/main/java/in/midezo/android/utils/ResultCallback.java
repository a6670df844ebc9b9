package in.midezo.android.utils;

/**
 * Receives one result.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
