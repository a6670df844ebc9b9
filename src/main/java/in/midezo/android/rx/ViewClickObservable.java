package in.midezo.android.rx;

import android.view.View;

import io.reactivex.f;
import io.reactivex.h;

/**
 * Emits the clicked view on each click.
 */
public final class ViewClickObservable extends f<Object> {
	private final View view;

	public ViewClickObservable(View view) {
		this.view = view;
		b(io.reactivex.a.b.a_2.a());
	}

	@Override
	protected void a(h<? super Object> observer) {
		ViewClickDisposable disposable = new ViewClickDisposable(view, observer);
		observer.a(disposable);
		// setOnClickListener replaces any earlier click listener, so only the latest subscription
		// receives clicks.
		this.view.setOnClickListener(disposable);
	}

	static final class ViewClickDisposable extends io.reactivex.a.a_2 implements View.OnClickListener {
		private final View    view;
		private final h<? super Object> observer;

		ViewClickDisposable(View view, h<? super Object> observer) {
			this.view = view;
			this.observer = observer;
		}

		@Override
		public void onClick(View view) {
			if (!c()) {
				observer.a_(view);
			}
		}

		@Override
		protected void b() {
		}
	}
}
