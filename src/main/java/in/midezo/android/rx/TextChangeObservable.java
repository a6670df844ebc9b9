package in.midezo.android.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.f;
import io.reactivex.h;

/**
 * Emits the full text as a String after every edit, including setText calls.
 */
public final class TextChangeObservable extends f<String> {
	private final TextView textView;

	public TextChangeObservable(TextView textView) {
		this.textView = textView;
		b(io.reactivex.a.b.a_2.a());
	}

	@Override
	protected void a(h<? super String> observer) {
		TextChangeDisposable disposable = new TextChangeDisposable(textView, observer);
		observer.a(disposable);
		// addTextChangedListener keeps every watcher added to it, so each subscription registers
		// its own watcher.
		textView.addTextChangedListener(disposable);
	}

	static final class TextChangeDisposable extends io.reactivex.a.a_2 implements TextWatcher {
		private final TextView textView;
		private final h<? super String> observer;

		TextChangeDisposable(TextView textView, h<? super String> observer) {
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
			if (!c()) {
				observer.a_(s.toString());
			}
		}

		@Override
		protected void b() {
			// Takes off only this subscription's watcher and leaves the others on the TextView.
			textView.removeTextChangedListener(this);
		}
	}

}
