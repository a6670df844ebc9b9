/*
 * Sends errors to Crashlytics and drops debug output.
 */
package in.midezo.android.logging;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * A {@link LogTree} for logging to Crashlytics.
 */
public class CrashlyticsLogTree implements LogTree {

    public CrashlyticsLogTree(Context context) {
        // Registers with the application context, whatever context the caller passes.
        io.fabric.sdk.android.Fabric.with(context.getApplicationContext(), new Crashlytics());
    }

    @Override
    public void log(String message, String extraInformation, Throwable t) {
        // With no throwable only extraInformation is logged; with one only the exception is
        // logged; message is never sent.
        if (t == null) {
            Crashlytics.log(extraInformation);
        } else {
            Crashlytics.logException(t);
        }
    }

    @Override
    public void logDebug(String message, String extraInformation, Throwable t) {
        // Don't log debug information to Crashlytics
    }
}
