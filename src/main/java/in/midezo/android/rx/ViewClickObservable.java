/*
 * Emits the clicked View each time the view is clicked, for as long as the subscription lasts.
 * setOnClickListener replaces any previous listener, so a new subscription silences an older one
 * and any listener set elsewhere; disposing sets the listener to null.
 */
package in.midezo.android.rx;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ViewClickObservable extends Observable<Object> {
	private final View view;

	public ViewClickObservable(View view) {
		this.view = view;
		subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	@Override
	protected void subscribeActual(Observer<? super Object> observer) {
		ViewClickDisposable disposable = new ViewClickDisposable(view, observer);
		observer.onSubscribe(disposable);
		this.view.setOnClickListener(disposable);
	}

	static final class ViewClickDisposable extends io.reactivex.android.MainThreadDisposable implements View.OnClickListener {
		private final View    view;
		private final Observer<? super Object> observer;

		ViewClickDisposable(View view, Observer<? super Object> observer) {
			this.view = view;
			this.observer = observer;
		}

		@Override
		public void onClick(View view) {
			if (!isDisposed()) {
				observer.onNext(view);
			}
		}

		@Override
		protected void onDispose() {
			view.setOnClickListener(null);
		}
	}
}
