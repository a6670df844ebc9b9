/*
 * Stand-in for Fabric's Fabric entry point (not served by the package registry here): holds the
 * kits started with Fabric.with(Context, Kit...). The first call in a process wins and later calls
 * return the same instance, as with the real SDK; the one difference is that a call with another
 * Application (a new test environment) starts afresh with the given kits.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new LinkedHashMap<>();

    private Fabric(Context context, Kit[] kitList) {
        this.context = context;
        for (Kit kit : kitList) {
            kit.attach(context);
            kits.put(kit.getClass(), kit);
        }
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (singleton == null || singleton.context != app) {
            singleton = new Fabric(app, kits != null ? kits : new Kit[0]);
            Log.d("Fabric", "Initialized with kits " + singleton.kits.keySet());
        }
        return singleton;
    }

    /** The started kit of the given class, or null when Fabric.with has not started one. */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        return singleton == null ? null : kitClass.cast(singleton.kits.get(kitClass));
    }
}
