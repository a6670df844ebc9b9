/*
 * The list screen a presenter feeds: showLoading before a page is asked for, showBills with each
 * page, hideLoading when the request ends either way, and showError with its error.
 */
package in.midezo.android.views.activities.homescreen;

import in.midezo.android.data.EwayBillResponseDto;

import java.util.List;

public interface HomeView {

    void showLoading();

    void showBills(List<EwayBillResponseDto> bills);

    void hideLoading();

    void showError(Throwable error);
}
