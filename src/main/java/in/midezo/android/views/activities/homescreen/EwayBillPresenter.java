/*
 * Loads bills for one type key page by page through getConsolidationSuggestions and hands each
 * page to a HomeView. Paging uses a cursor made of the last id and timestamp from the previous
 * response, both null for the first request. The loading and reachedEnd flags make extra
 * loadNextPage calls return early. reset clears the cursor and both flags, so the next call starts
 * from the first page again.
 */
package in.midezo.android.views.activities.homescreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import in.midezo.android.data.EwayBillDetailResponse;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.utils.Preferences;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.List;

public class EwayBillPresenter {
    @NonNull
    private final EwaybillApi apiService;

    @NonNull
    private final Preferences preferences = Preferences.getInstance();

    /**
     * Held weakly and passed to singleWithReference with each request.
     */
    private final WeakReference<Context> contextRef;

    @NonNull
    private final String typeKey;

    @NonNull
    private final HomeView view;

    @NonNull
    private final RequestHelper dataSource;
    @NonNull
    private final Context appContext;

    @NonNull
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private boolean loading = false;

    /**
     * nextKey and nextTimestamp are the cursor sent with the next request; null asks for the first
     * page.
     */
    @Nullable
    private Long nextKey = null;

    @Nullable
    private Long nextTimestamp = null;

    /**
     * Set once a page comes back empty; only reset clears it.
     */
    private boolean reachedEnd = false;

    public EwayBillPresenter(
            @NonNull HomeView view,
            @NonNull String typeKey,
            @NonNull EwaybillApi apiService,
            @NonNull RequestHelper dataSource,
            @NonNull Context context) {

        this.view = view;
        this.typeKey = typeKey;
        this.apiService = apiService;
        this.dataSource = dataSource;
        this.appContext = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context);
    }

    public void loadNextPage() {
        // Calls made while a request is running, or after the end was reached, return without
        // touching the view.
        if (loading || reachedEnd) return;

        view.showLoading();

        disposables.add(
                dataSource
                        .singleWithReference(
                                contextRef,
                                requestPage(typeKey,
                                        nextTimestamp, nextKey)
                        )
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> loading = true)
                        .doOnEvent((response, error) -> {
                            // Hides the spinner and clears loading, so the next loadNextPage can
                            // go ahead.
                            view.hideLoading();
                            loading = false;
                        })
                        .subscribe(

                                response -> {

                                    List<EwayBillResponseDto> billsList = response.getList();

                                    // an empty page means there is nothing more to load
                                    if (billsList.size() == 0) {
                                        // The empty page is still passed to showBills, so the view
                                        // can show its empty state; later calls then return early.
                                        reachedEnd = true;
                                    }

                                    view.showBills(billsList);

                                    // Example: a response whose getLastId is 57 makes the next
                                    // request send 57 as nextKey, together with getLastTimestamp
                                    // as nextTimestamp.
                                    nextKey = response.getLastId();
                                    nextTimestamp = response.getLastTimestamp();
                                },

                                ErrorConsumer
                                .create(view))
        );
    }

    /**
     * The request for one page; HomeScreenPresenter pages the home lists the same way.
     */
    protected Single<retrofit2.Response<EwayBillDetailResponse>> requestPage(String typeKey, Long lastTimestamp, Long lastId) {
        return apiService.getConsolidationSuggestions(typeKey, lastTimestamp, lastId);
    }

    public void reset() {
        nextKey = null;
        nextTimestamp = null;

        reachedEnd = false;
        // An outstanding request is cancelled, so its page never reaches the view or the cursor,
        // and clearing loading lets the next loadNextPage start.
        disposables.clear();
        if (loading) view.hideLoading();
        loading = false;
    }

    public void dispose() {
        disposables.clear();
    }
}
