/*
 * Binds CustomTextRadioGroup's five view fields and sets click listeners on the two option views,
 * then removes both again on unbind.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class CustomTextRadioGroup_ViewBinding implements Unbinder {
  private CustomTextRadioGroup target;

  /**
   * Raw references to the clickable views, kept so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View optionOneView;
  private View optionTwoView;

  @UiThread
  public CustomTextRadioGroup_ViewBinding(final CustomTextRadioGroup target, View source) {
    this.target = target;

    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'placeHolder'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.optionOne, "field 'optionOne', method 'trackOnClick', and method 'optionOneClicked'");
    target.optionOne = Utils.castView(view, R.id.optionOne, "field 'optionOne'", TextView.class);
    optionOneView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks; each accepted tap is tracked
    // first under the handler's name, then passed to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.trackOnClick(p2, "optionOneClicked");
        target.optionOneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.optionTwo, "field 'optionTwo', method 'trackOnClick', and method 'optionTwoClicked'");
    target.optionTwo = Utils.castView(view, R.id.optionTwo, "field 'optionTwo'", TextView.class);
    optionTwoView = view;
    // Same pattern for optionTwo, tracked under "optionTwoClicked".
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p2) {
        target.trackOnClick(p2, "optionTwoClicked");
        target.optionTwoClicked();
      }
    });
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomTextRadioGroup target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
    target.optionOne = null;
    target.optionTwo = null;
    target.errorLayout = null;
    target.errorText = null;

    // Removing the listeners stops taps on views that are still attached from calling into a
    // target whose fields are now null.
    optionOneView.setOnClickListener(null);
    optionOneView = null;
    optionTwoView.setOnClickListener(null);
    optionTwoView = null;
  }
}
