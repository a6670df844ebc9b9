/*
 * Looks up TextViewWithIcon's five bound children in the source view by id, casts each to its
 * field type, and throws if one is missing, naming the field in the message. unbind nulls the
 * target and then each field, so a second call fails the null check and throws
 * IllegalStateException.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class TextViewWithIcon_ViewBinding implements Unbinder {
  private TextViewWithIcon target;

  @UiThread
  public TextViewWithIcon_ViewBinding(TextViewWithIcon target, View source) {
    this.target = target;

    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'placeHolder'", TextView.class);
    target.selectedItemTextView = Utils.findRequiredViewAsType(source, R.id.selectedItem, "field 'selectedItemTextView'", TextView.class);
    // icon is cast to IconView, so the layout's icon child must be of that class.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", IconView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    TextViewWithIcon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
    target.selectedItemTextView = null;
    target.icon = null;
    target.errorLayout = null;
    target.errorText = null;
  }
}
