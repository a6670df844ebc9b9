/*
 * Checks a driver mobile number and sends an e-way bill tracking request, reporting each outcome
 * back to a DriverTrackingView. setEwayBillNo must be called before trackDriver. The number given
 * to the constructor is sent in the request next to the number the user typed. Each request
 * subscription is kept in a CompositeDisposable that dispose clears.
 */
package in.midezo.android.views.activities.simtracking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.data.simtracking.EwaybillTrackingRequestDto;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.utils.AppUtils;

import io.reactivex.disposables.CompositeDisposable;

class DriverNumberPresenter {
  @NonNull
  private final EwaybillApi api;
  @NonNull
  private final RequestHelper requestExecutor;
  @NonNull
  private final Context context;
  @NonNull
  private final DriverTrackingView view;
  @NonNull
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * The number given at construction; the fragment passes the bill's part A driver, or "" when
   * there is none. Inside trackDriver the parameter hides this field, so this.driverMobile means
   * this value.
   */
  @Nullable
  private String driverMobile;
  /**
   * Null until setEwayBillNo is called, and trackDriver throws while it is null. It must hold only
   * digits, because trackDriver parses it with Long.parseLong.
   */
  @Nullable
  private String ewayBillNo;

  DriverNumberPresenter(@NonNull DriverTrackingView view, @NonNull EwaybillApi api,
      @NonNull RequestHelper requestExecutor, @NonNull Context context,
      @Nullable String driverMobile) {
    this.view = view;
    this.api = api;
    this.requestExecutor = requestExecutor;
    this.context = context;
    this.driverMobile = driverMobile;
  }

  public void setEwayBillNo(@NonNull String ewayBillNo) {
    this.ewayBillNo = ewayBillNo;
  }

  void trackDriver(@NonNull String driverMobile) {
    if (this.ewayBillNo == null) {
      throw new IllegalStateException("EwayBill should not be null.");
    }

    // Runs before validation, so every exit path begins in the view's loading state. The fragment
    // turns that state off again in showNumberError, onTrackingSuccess and onTrackingError.
    this.view.enableSubmit();

    if (!AppUtils.isValidMobileNumber(driverMobile)) {
      this.view.showNumberError();
      return;
    }

    // "123456789012" becomes 123456789012L; a value with any non-digit throws
    // NumberFormatException before a request is built.
    EwaybillTrackingRequestDto requestDto =
        new EwaybillTrackingRequestDto(Long.parseLong(this.ewayBillNo), driverMobile,
            this.driverMobile);
    requestDto.setPhoneNumber(driverMobile);
    // The Disposable returned by call is added so that dispose() can cancel a request still in
    // flight. On success the bill number goes back to the view as a string rebuilt from the DTO's
    // long value.
    this.disposables.add(this.requestExecutor.call(this.context, api.trackEwaybill(requestDto),
        baseResponseDto -> onTrackingSuccess(baseResponseDto, String.valueOf(requestDto.getEwbNumber())),
        e -> onTrackingError(e)));
  }

  /**
   * Same steps as trackDriver.
   */
  void trackDriverWithDisposable(@NonNull String driverMobile) {
    trackDriver(driverMobile);
  }

  private void onTrackingSuccess(BaseResponseDto response, String billNumber) {
    this.view.onTrackingSuccess(response, billNumber);
  }

  private void onTrackingError(Throwable e) {
    this.view.onTrackingError(e);
  }

  @NonNull
  String normalizeMobile(@NonNull String mobileNumber) {
    // The entry fragment uses this for numbers picked from contacts before it puts them in the
    // input field.
    return AppUtils.toTenDigitNumber(mobileNumber);
  }

  public void dispose() {
    // clear(), unlike dispose(), leaves the CompositeDisposable usable, so requests added later
    // are still tracked.
    this.disposables.clear();
  }
}
