/*
 * Connects the DateSelection view fields to views found by id inside the inflated layout and later
 * releases them. The constructor assigns each package-private field directly, which works because
 * both classes share a package. unbind drops the target first and then nulls every field, so the
 * views can be released and a second unbind fails.
 */
package in.midezo.android.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class DateSelection_ViewBinding implements Unbinder {
  private DateSelection target;

  @UiThread
  public DateSelection_ViewBinding(DateSelection target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type. The quoted description
    // names the field in the error raised when it does not.
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'placeHolder'", TextView.class);
    target.monthUp = Utils.findRequiredViewAsType(source, R.id.monthUp, "field 'monthUp'", IconView.class);
    target.monthDown = Utils.findRequiredViewAsType(source, R.id.monthDown, "field 'monthDown'", IconView.class);
    target.dayUp = Utils.findRequiredViewAsType(source, R.id.dayUp, "field 'dayUp'", IconView.class);
    target.dayDown = Utils.findRequiredViewAsType(source, R.id.dayDown, "field 'dayDown'", IconView.class);
    target.monthNameTextView = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthNameTextView'", TextView.class);
    target.dayValueTextView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayValueTextView'", TextView.class);
    target.monthLayout = Utils.findRequiredViewAsType(source, R.id.monthLayout, "field 'monthLayout'", ScrollView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", ScrollView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateSelection target = this.target;
    // Checking and clearing target before nulling the fields makes a repeated call throw rather
    // than touch an already released instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
    target.monthUp = null;
    target.monthDown = null;
    target.dayUp = null;
    target.dayDown = null;
    target.monthNameTextView = null;
    target.dayValueTextView = null;
    target.monthLayout = null;
    target.dayLayout = null;
    target.errorLayout = null;
    target.errorText = null;
  }
}
