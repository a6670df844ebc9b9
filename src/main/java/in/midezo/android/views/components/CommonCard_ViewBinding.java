/*
 * Looks up each of CommonCard's ten bound views by id inside the inflated layout, assigns them to
 * the card's fields, and clears them all on unbind.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class CommonCard_ViewBinding implements Unbinder {
  private CommonCard target;

  @UiThread
  public CommonCard_ViewBinding(CommonCard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or is not of the given class, naming the
    // field in the message, so a layout mismatch shows up at construction rather than as a later
    // null.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerTextView'", TextView.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentContainer'", CardView.class);
    target.headerDarkTextView = Utils.findRequiredViewAsType(source, R.id.headerDark, "field 'headerDarkTextView'", TextView.class);
    target.header2 = Utils.findRequiredViewAsType(source, R.id.header2, "field 'header2'", TextView.class);
    target.validationMessage = Utils.findRequiredViewAsType(source, R.id.tv_validation_msg, "field 'validationMessage'", TextView.class);
    target.iconTextView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconTextView'", IconView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.selectedView, "field 'selectedView'", FrameLayout.class);
    // errorContainer is typed only as View, so it is fetched without a class check.
    target.errorContainer = Utils.findRequiredView(source, R.id.error_container, "field 'errorContainer'");
  }

  @Override
  public void unbind() {
    CommonCard target = this.target;
    // A second unbind throws, since target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the card's setters would hit null fields, so unbind belongs after the card is no
    // longer used.
    target.headerTextView = null;
    target.parentContainer = null;
    target.headerDarkTextView = null;
    target.header2 = null;
    target.validationMessage = null;
    target.iconTextView = null;
    target.container = null;
    target.radioButton = null;
    target.selectedView = null;
    target.errorContainer = null;
  }
}
