/*
 * Routes a TrackingState to one of five callbacks by testing its concrete class, so callers can
 * handle each state without casting. The tests run in a fixed order and stop at the first match. A
 * subclass of a type tested earlier would therefore reach that earlier callback, even if it also
 * fits a later test.
 */
package in.midezo.android.views.activities.simtracking.model;

import in.midezo.android.utils.ResultCallback;

public class TrackingStateDispatcher {
    // Hands the state to the callback matching its concrete type; other types are ignored.
    public static void dispatch(
        TrackingState state,
        ResultCallback<? super TrackingInvalid> onTrackingInvalidState,
        ResultCallback<? super DriverNumberUnavailableStateModel> onDriverNumberUnavailableState,
        ResultCallback<? super TrackingNotEnabledStateModel> onTrackingNotEnabledState,
        ResultCallback<? super TrackingStatusUnknownStateModel> onTrackingStatusUnknownState,
        ResultCallback<? super TrackingEnabledStateModel> onTrackingEnabledState) {

        // A null state fails every instanceof test, so no callback runs. Only the callback for the
        // matched branch is invoked; the other four are never dereferenced.
        if (state instanceof TrackingInvalid) {
            onTrackingInvalidState.onResult((TrackingInvalid) state);
        } else if (state instanceof DriverNumberUnavailableStateModel) {
            onDriverNumberUnavailableState.onResult((DriverNumberUnavailableStateModel) state);
        } else if (state instanceof TrackingNotEnabledStateModel) {
            onTrackingNotEnabledState.onResult((TrackingNotEnabledStateModel) state);
        } else if (state instanceof TrackingStatusUnknownStateModel) {
            onTrackingStatusUnknownState.onResult((TrackingStatusUnknownStateModel) state);
        } else if (state instanceof TrackingEnabledStateModel) {
            onTrackingEnabledState.onResult((TrackingEnabledStateModel) state);
        }
    }
}
