/*
 * Emits a TextView's text as a String after every change, for each subscriber. Watchers are added
 * rather than replaced, so several subscriptions can coexist, and each disposable removes only its
 * own watcher. Only afterTextChanged emits; the other two TextWatcher callbacks do nothing.
 */
package in.midezo.android.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class TextChangeObservable extends Observable<String> {
	private final TextView textView;

	public TextChangeObservable(TextView textView) {
		this.textView = textView;
		subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	@Override
	protected void subscribeActual(Observer<? super String> observer) {
		TextChangeDisposable disposable = new TextChangeDisposable(textView, observer);
		observer.onSubscribe(disposable);
		textView.addTextChangedListener(disposable);
	}

	static final class TextChangeDisposable extends io.reactivex.android.MainThreadDisposable implements TextWatcher {
		private final TextView textView;
		private final Observer<? super String> observer;

		TextChangeDisposable(TextView textView, Observer<? super String> observer) {
			this.textView = textView;
			this.observer = observer;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Checked because a change can arrive after dispose is requested but before the
			// watcher is removed on the main thread.
			if (!isDisposed()) {
				observer.onNext(s.toString());
			}
		}

		@Override
		protected void onDispose() {
			// Removes only this watcher and leaves those of other subscribers in place.
			textView.removeTextChangedListener(this);
		}
	}

}
