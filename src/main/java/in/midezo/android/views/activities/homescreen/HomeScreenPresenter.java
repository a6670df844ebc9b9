/*
 * Loads the bills of one list type page by page through getEwayBills and hands each page to a
 * HomeView: the paging of EwayBillPresenter (cursor, loading and reachedEnd flags, reset, dispose)
 * with the home list's request.
 */
package in.midezo.android.views.activities.homescreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.data.EwayBillDetailResponse;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;

import io.reactivex.Single;

import retrofit2.Response;

public class HomeScreenPresenter extends EwayBillPresenter {
    @NonNull
    private final EwaybillApi apiService;

    /**
     * The list named by the last loadBills call; null asks for this presenter's type.
     */
    @Nullable
    private String requestedType;

    public HomeScreenPresenter(
            @NonNull HomeView view,
            @NonNull EwayBillType type,
            @NonNull EwaybillApi apiService,
            @NonNull RequestHelper dataSource,
            @NonNull Context context) {
        super(view, type.toString(), apiService, dataSource, context);
        this.apiService = apiService;
    }

    /**
     * Asks for the next page of the list named by typeKey (an EwayBillType name such as
     * "ACTIVE_EWAY"); a null key asks for this presenter's type.
     */
    public void loadBills(@Nullable String typeKey) {
        requestedType = typeKey;
        loadNextPage();
    }

    @Override
    protected Single<Response<EwayBillDetailResponse>> requestPage(String typeKey, Long lastTimestamp, Long lastId) {
        return apiService.getEwayBills(requestedType != null ? requestedType : typeKey, lastTimestamp, lastId);
    }
}
