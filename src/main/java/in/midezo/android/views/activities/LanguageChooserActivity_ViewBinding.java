/*
 * Connects LanguageChooserActivity to its layout. The constructor looks up the submit button,
 * stores it in the activity's submitButton field, and attaches a debounced click listener that
 * logs the click through trackOnClick before calling submitClicked. unbind reverses this and may
 * run only once.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.SubmitButton;

public class LanguageChooserActivity_ViewBinding implements Unbinder {
  private LanguageChooserActivity target;

  private View viewSubmitButton;

  @UiThread
  public LanguageChooserActivity_ViewBinding(final LanguageChooserActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and the methods if the layout has no submitButton id.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton', method 'trackOnClick', and method 'submitClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", SubmitButton.class);
    viewSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "submitClicked");
        target.submitClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LanguageChooserActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;

    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
  }
}
