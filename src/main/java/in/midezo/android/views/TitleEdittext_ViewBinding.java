/*
 * Wires the views of a layout into the fields of a TitleEdittext. The constructor looks up each id
 * in the source view and stores the view on the target, and unbind sets those same fields back to
 * null. The two must run in that order, and unbind only once, because a second unbind throws.
 */
package in.midezo.android.views;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.IconView;

/**
 * Binds the views of placeholder_edittext_layout to TitleEdittext. Every view is required, so a
 * missing id or a view of another type throws while binding.
 */
public class TitleEdittext_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private TitleEdittext target;

  @UiThread
  public TitleEdittext_ViewBinding(TitleEdittext target, View source) {
    this.target = target;

    // Each string names the field for the thrown message. The first failed lookup stops binding,
    // so the fields after it stay unset.
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.editTextLayout = Utils.findRequiredViewAsType(source, R.id.edit_text_layout, "field 'editTextLayout'", TextInputLayout.class);
    target.endText = Utils.findRequiredViewAsType(source, R.id.end_text, "field 'endText'", TextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", TextView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIcon'", IconView.class);
    target.infoIcon = Utils.findRequiredViewAsType(source, R.id.info_icon, "field 'infoIcon'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", ViewGroup.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    target.customErrorLayout = Utils.findRequiredViewAsType(source, R.id.custom_error_layout, "field 'customErrorLayout'", ViewGroup.class);
    target.vLeftViewContainer = Utils.findRequiredViewAsType(source, R.id.left_view_container, "field 'vLeftViewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TitleEdittext target = this.target;
    // Clearing target before the fields means a second call sees null and throws rather than
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the target drops its view references.
    // A field added above needs a matching line here.
    target.errorText = null;
    target.editText = null;
    target.editTextLayout = null;
    target.endText = null;
    target.actionIcon = null;
    target.errorIcon = null;
    target.infoIcon = null;
    target.errorLayout = null;
    target.loader = null;
    target.customErrorLayout = null;
    target.vLeftViewContainer = null;
  }
}
