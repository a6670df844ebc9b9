/*
 * Four states a request can be reported in: started, loading, completed or failed.
 */
package in.midezo.android.network;

public enum RequestStatus {
    STARTED,
    LOADING,
    COMPLETED,
    FAILED,
}
