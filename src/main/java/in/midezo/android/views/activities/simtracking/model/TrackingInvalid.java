/*
 * Tracking state with no fields; its concrete type alone picks its callback in
 * TrackingStateDispatcher.
 */
package in.midezo.android.views.activities.simtracking.model;

public class TrackingInvalid implements TrackingState {
}
