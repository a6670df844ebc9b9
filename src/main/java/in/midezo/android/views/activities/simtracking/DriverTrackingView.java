/*
 * Callbacks through which a DriverNumberPresenter reports loading, validation and request results
 * to its screen.
 */
package in.midezo.android.views.activities.simtracking;

import in.midezo.android.data.BaseResponseDto;

public interface DriverTrackingView {

  void showNumberError();

  void enableSubmit();

  void onTrackingSuccess(BaseResponseDto response, String billNumber);

  void onTrackingError(Throwable e);
}
