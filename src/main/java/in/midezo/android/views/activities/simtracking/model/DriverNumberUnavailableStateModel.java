/*
 * Tracking state with no fields; TrackingStateDispatcher routes it by its concrete type alone.
 */
package in.midezo.android.views.activities.simtracking.model;

public class DriverNumberUnavailableStateModel implements TrackingState {
}
