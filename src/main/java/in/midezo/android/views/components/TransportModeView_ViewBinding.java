/*
 * Binds TransportModeView's four card fields from the source view and gives each card a debouncing
 * click listener that calls trackClick and then modeViewClicked. It keeps its own references to
 * the four cards, so unbind can still remove their listeners after the target's fields are nulled.
 * unbind may run once; a second call throws.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class TransportModeView_ViewBinding implements Unbinder {
  private TransportModeView target;

  private View firstBound;
  private View secondBound;
  private View thirdBound;
  private View fourthBound;

  @UiThread
  public TransportModeView_ViewBinding(final TransportModeView target, View source) {
    this.target = target;

    View view;
    // Throws if the card is missing. The string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.firstView, "field 'firstView', method 'trackOnClick', and method 'modeViewClicked'");
    target.firstView = view;
    firstBound = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click's re-enable is
    // still pending, so a quick double tap selects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tracking runs before the selection, with the handler name passed as the label.
        target.trackClick(p0,"modeViewClicked");
        target.modeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondView, "field 'secondView', method 'trackOnClick', and method 'modeViewClicked'");
    target.secondView = view;
    secondBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackClick(p0,"modeViewClicked");
        target.modeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdView, "field 'thirdView', method 'trackOnClick', and method 'modeViewClicked'");
    target.thirdView = view;
    thirdBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackClick(p0,"modeViewClicked");
        target.modeViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourthView, "field 'fourthView', method 'trackOnClick', and method 'modeViewClicked'");
    target.fourthView = view;
    fourthBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackClick(p0,"modeViewClicked");
        target.modeViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransportModeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstView = null;
    target.secondView = null;
    target.thirdView = null;
    target.fourthView = null;

    // Listeners are removed through the kept references, so the cards no longer point at this
    // binding or at the target.
    firstBound.setOnClickListener(null);
    firstBound = null;
    secondBound.setOnClickListener(null);
    secondBound = null;
    thirdBound.setOnClickListener(null);
    thirdBound = null;
    fourthBound.setOnClickListener(null);
    fourthBound = null;
  }
}
