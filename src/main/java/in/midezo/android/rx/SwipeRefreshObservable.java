package in.midezo.android.rx;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import io.reactivex.f;
import io.reactivex.h;

/**
 * Emits the layout itself each time the user pulls to refresh.
 */
public final class SwipeRefreshObservable extends f<Object> {
	private final SwipeRefreshLayout refreshLayout;

	public SwipeRefreshObservable(SwipeRefreshLayout layout) {
		this.refreshLayout = layout;
		b(io.reactivex.a.b.a_2.a());
	}

	@Override
	protected void a(h<? super Object> observer) {
		RefreshDisposable refreshDisposable = new RefreshDisposable(refreshLayout, observer);
		observer.a(refreshDisposable);
		// setOnRefreshListener replaces any earlier listener, so only the most recent subscription
		// gets refresh events.
		refreshLayout.setOnRefreshListener(refreshDisposable);
	}

	static final class RefreshDisposable extends io.reactivex.a.a_2 implements
			SwipeRefreshLayout.OnRefreshListener {
		private final View view;
		private final h<? super Object> observer;

		RefreshDisposable(View view, h<? super Object> observer) {
			this.view = view;
			this.observer = observer;
		}

		@Override
		public void onRefresh() {
			if(!c()) {
				observer.a_(view);
			}
		}

		@Override
		protected void b() {
		}
	}
}
