/*
 * Turns pull-to-refresh gestures on a SwipeRefreshLayout into an Observable that emits the layout
 * itself each time a refresh starts. Each subscription installs its own listener and replaces any
 * earlier one, so only the latest subscriber receives events. Disposing the subscription removes
 * the listener.
 */
package in.midezo.android.rx;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class SwipeRefreshObservable extends Observable<Object> {
	private final SwipeRefreshLayout refreshLayout;

	public SwipeRefreshObservable(SwipeRefreshLayout layout) {
		this.refreshLayout = layout;
		subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	@Override
	protected void subscribeActual(Observer<? super Object> observer) {
		RefreshDisposable refreshDisposable = new RefreshDisposable(refreshLayout, observer);
		// onSubscribe comes before the listener is set so the observer holds the disposable before
		// any event can arrive.
		observer.onSubscribe(refreshDisposable);
		refreshLayout.setOnRefreshListener(refreshDisposable);
	}

	static final class RefreshDisposable extends io.reactivex.android.MainThreadDisposable implements
			SwipeRefreshLayout.OnRefreshListener {
		private final View view;
		private final Observer<? super Object> observer;

		RefreshDisposable(View view, Observer<? super Object> observer) {
			this.view = view;
			this.observer = observer;
		}

		@Override
		public void onRefresh() {
			if(!isDisposed()) {
				observer.onNext(view);
			}
		}

		/**
		 * MainThreadDisposable runs this on the main thread even when dispose is called from
		 * another thread.
		 */
		@Override
		protected void onDispose() {
			((SwipeRefreshLayout) view).setOnRefreshListener(null);
		}
	}
}
