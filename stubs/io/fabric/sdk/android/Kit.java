/*
 * Stand-in for Fabric's Kit (not served by the package registry here): the base of the SDK parts
 * that Fabric.with(Context, Kit...) starts, such as the Crashlytics stand-in. A kit gets the
 * application context when Fabric starts it.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    private Context context;

    void attach(Context context) {
        this.context = context;
    }

    /** The application context given to Fabric.with, or null before the kit was started. */
    public Context getContext() {
        return context;
    }
}
