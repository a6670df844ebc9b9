/*
 * Timeliness states of a tracked truck, including a NOT_AVAILABLE value.
 */
package in.midezo.android.data.simtracking;

public enum TrackingStatus {
	DELAY, ON_TIME, ARRIVING_EARLY, NOT_AVAILABLE
}
