/*
 * Binds the features screen: it assigns the background image and the terms text view, and attaches
 * a debounced click listener to the continue button. The listener calls trackOnClick with the
 * method name before continueClicked. unbind runs once: it clears the fields and detaches the
 * listener.
 */
package in.midezo.android.views.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class FeaturesActivity_ViewBinding implements Unbinder {
  private FeaturesActivity target;

  /**
   * Kept so that unbind can remove the listener; the button itself is not an activity field.
   */
  private View continueButton;

  @UiThread
  public FeaturesActivity_ViewBinding(final FeaturesActivity target, View source) {
    this.target = target;

    target.topBackground = Utils.findRequiredViewAsType(source, R.id.top_background, "field 'topBackground'", ImageView.class);
    target.tvTnC = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvTnC'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'trackOnClick' and method 'continueClicked'");
    continueButton = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not open
    // login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Tracking runs before the handler, so a click is recorded even when continueClicked
        // finishes the screen.
        target.trackOnClick(clickedView, "continueClicked");
        target.continueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeaturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackground = null;
    target.tvTnC = null;

    // Removing the listener drops its reference to the activity.
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
