package in.midezo.android.logging;

/**
 * Logger tree beneath the loggers.
 */
public interface LogTree {
    /**
     * Logger calls this only when its level is Log.INFO or lower.
     */
    void logDebug(String message, String extraInformation, Throwable t);

    /**
     * Logger calls this only when its level is Log.ERROR or lower.
     */
    void log(String message, String extraInformation, Throwable t);
}
