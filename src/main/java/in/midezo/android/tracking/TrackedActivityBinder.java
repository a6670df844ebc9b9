/*
 * Assigns an ActivityTracker into a TrackedActivity's activityTracker field from outside.
 */
package in.midezo.android.tracking;

public final class TrackedActivityBinder {

    public static void setTracker(TrackedActivity instance, ActivityTracker injectedTracker) {
        instance.activityTracker = injectedTracker;
    }

}
