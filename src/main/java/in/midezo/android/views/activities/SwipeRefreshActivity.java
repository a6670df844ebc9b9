/*
 * Base for screens that show a pull-to-refresh list in a RecyclerView. onCreate calls
 * initRecyclerView, which gets the adapter from the subclass's createAdapter and sets a vertical
 * linear layout. It then passes the loadData stream and the onDataLoaded and onLoadError callbacks
 * to DataRefreshHelper. The result of that call is registered through addDisposable, and the
 * subclass decides through isRefreshEnabled whether the swipe gesture is used.
 */
package in.midezo.android.views.activities;

import retrofit2.Response;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.rx.SimpleAction;
import in.midezo.android.rx.SwipeRefreshObservable;
import in.midezo.android.tracking.TrackedActivity;

import io.reactivex.Observable;

public abstract class SwipeRefreshActivity<T1 extends RecyclerView.Adapter<RecyclerView.ViewHolder>, T2 extends BaseResponseDto>
        extends TrackedActivity implements SimpleAction {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private SwipeRefreshObservable refreshHelper;

    T1 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRecyclerView();

    }

    /**
     * Overrides must call this method, because it both sets the adapter field and starts the first
     * load.
     */
    @CallSuper
    protected void initRecyclerView() {

        // createAdapter returns the adapter, so the subclass's version runs before the adapter is
        // attached to the list.
        adapter = createAdapter();

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        refreshHelper = new SwipeRefreshObservable(swipeRefresh);

        // isRefreshEnabled and loadData are each called once here, so overrides must already give
        // their final answer by the time onCreate runs.
        addDisposable(dataRefreshHelper.callWithRefresh(
                this, swipeRefresh,
                loadData(),
                this::onDataLoaded,
                this::onLoadError,
                isRefreshEnabled(),
                this,
                this));
    }

    protected abstract void onDataLoaded(T2 dto);

    protected abstract void onLoadError(Throwable error);

    protected abstract T1 createAdapter();

    /**
     * Refresh is on by default; subclasses return false to turn it off.
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    protected abstract Observable<Response<T2>> loadData();
}
