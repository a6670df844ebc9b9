/*
 * Loads the bills of one list type page by page through getEwayBills and hands each page to a
 * HomeView, as EwayBillPresenter does for consolidation suggestions. The cursor is the last
 * timestamp and id of the previous page, both null for the first request. The loading and
 * reachedEnd flags make extra loadBills calls return early; reset clears the cursor and both flags.
 */
package in.midezo.android.views.activities.homescreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeScreenPresenter {
    @NonNull
    private final HomeView view;

    @NonNull
    private final EwayBillType type;

    @NonNull
    private final EwaybillApi apiService;

    @NonNull
    private final RequestHelper dataSource;

    /**
     * Held weakly and passed to singleWithReference with each request.
     */
    private final WeakReference<Context> contextRef;

    @NonNull
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private boolean loading = false;

    @Nullable
    private Long nextKey = null;

    @Nullable
    private Long nextTimestamp = null;

    /**
     * Set once a page comes back empty; only reset clears it.
     */
    private boolean reachedEnd = false;

    public HomeScreenPresenter(
            @NonNull HomeView view,
            @NonNull EwayBillType type,
            @NonNull EwaybillApi apiService,
            @NonNull RequestHelper dataSource,
            @NonNull Context context) {
        this.view = view;
        this.type = type;
        this.apiService = apiService;
        this.dataSource = dataSource;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Asks for the next page of the list named by typeKey (an EwayBillType name such as
     * "ACTIVE_EWAY"); a null key asks for this presenter's type.
     */
    public void loadBills(@Nullable String typeKey) {
        // Calls made while a request is running, or after the end was reached, return without
        // touching the view.
        if (loading || reachedEnd) return;

        view.showLoading();

        disposables.add(
                dataSource
                        .singleWithReference(
                                contextRef,
                                apiService.getEwayBills(typeKey != null ? typeKey : type.toString(), nextTimestamp, nextKey))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> loading = true)
                        .doOnEvent((response, error) -> {
                            view.hideLoading();
                            loading = false;
                        })
                        .subscribe(
                                response -> {
                                    List<EwayBillResponseDto> billsList = response.getList();

                                    // an empty page means there is nothing more to load; it is
                                    // still passed on so the view can show its empty state
                                    if (billsList.size() == 0) {
                                        reachedEnd = true;
                                    }

                                    view.showBills(billsList);

                                    nextKey = response.getLastId();
                                    nextTimestamp = response.getLastTimestamp();
                                },
                                ErrorConsumer.create(view))
        );
    }

    public void reset() {
        nextKey = null;
        nextTimestamp = null;

        reachedEnd = false;
        loading = false;
    }

    public void dispose() {
        disposables.clear();
    }
}
