/*
 * A base list screen that loads one response through an observable and shows it in a RecyclerView
 * with pull-to-refresh. BaseFragment's onCreateView inflates the layout and binds recyclerView and
 * swipeRefresh. Once the activity is created, setup asks the subclass for an adapter, attaches a
 * vertical LinearLayoutManager and hands the subclass's observable and callbacks to
 * networkHelper.callWithRefresh. The returned Disposable is registered with the base class, so the
 * load is cleared in onDestroyView.
 */
package in.midezo.android.views.fragment;

import retrofit2.Response;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.rx.SimpleAction;
import in.midezo.android.utils.Preferences;

import io.reactivex.Observable;

public abstract class SwipeRefreshFragment<T1 extends RecyclerView.Adapter<RecyclerView.ViewHolder>, T2 extends BaseResponseDto> extends BaseFragment implements SimpleAction {

    protected T1 adapter;
    protected LinearLayoutManager layoutManager;
    protected Preferences utils2;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @BindView(R.id.swipeRefresh)
    protected SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Super must run first: it creates the CompositeDisposable and binds the views that setup
        // later uses.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        utils2 = Preferences.getInstance();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Running setup here, after onCreateView, means the bound views exist. networkHelper must
        // already be set by then.
        setup();

    }

    /**
     * An override has to call super, because this method wires the adapter and starts the load.
     */
    @CallSuper
    protected void setup() {
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The fragment is passed for the two trailing parameters. It is a SimpleAction itself and
        // a DestroyableView through BaseFragment.
        addDisposables(networkHelper.callWithRefresh(getActivity(), swipeRefresh,
                createObservable(), this::onDataLoaded,
                this::onError, isRefreshable(),
                this, this));

    }

    protected abstract void onDataLoaded(T2 data);

    protected abstract void onError(Throwable throwable);

    protected abstract T1 createAdapter();

    /**
     * The value is passed straight to callWithRefresh each time setup runs.
     */
    protected boolean isRefreshable() {
        return true;
    }

    protected abstract Observable<Response<T2>> createObservable();
}
