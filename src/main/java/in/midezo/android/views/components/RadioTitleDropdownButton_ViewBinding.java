/*
 * Binds the four views of RadioTitleDropdownButton, namely the radio button, header, dropdown and
 * error icon, by id, and releases them on unbind. All four lookups are required.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class RadioTitleDropdownButton_ViewBinding implements Unbinder {
  private RadioTitleDropdownButton target;

  @UiThread
  public RadioTitleDropdownButton_ViewBinding(RadioTitleDropdownButton target, View source) {
    this.target = target;

    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    // dropDownButton is looked up as a plain View, so any view type with that id is accepted; the
    // other three must match their declared types.
    target.dropDownButton = Utils.findRequiredView(source, R.id.dropDownButton, "field 'dropDownButton'");
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", IconView.class);
  }

  @Override
  public void unbind() {
    RadioTitleDropdownButton target = this.target;
    // A second unbind throws; after the first one all four fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.headerText = null;
    target.dropDownButton = null;
    target.errorIcon = null;
  }
}
