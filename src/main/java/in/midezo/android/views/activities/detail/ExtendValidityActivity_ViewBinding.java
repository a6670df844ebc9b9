/*
 * Connects ExtendValidityActivity's view fields to the views in its layout: the constructor looks
 * up each id in source and assigns the view to the matching field, and unbind clears them all.
 * findRequiredView and findRequiredViewAsType fail with an error naming the field when an id is
 * missing or has another type, so the layout and the fields must stay in step.
 */
package in.midezo.android.views.activities.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

public class ExtendValidityActivity_ViewBinding implements Unbinder {
  private ExtendValidityActivity target;

  @UiThread
  public ExtendValidityActivity_ViewBinding(ExtendValidityActivity target, View source) {
    this.target = target;

    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_select_reason, "field 'tvReason'", TextView.class);
    target.etDistane = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'etDistane'", EditText.class);
    // Bound as a plain View, so no type check is made for the remarks label.
    target.tvRemarks = Utils.findRequiredView(source, R.id.remarks, "field 'tvRemarks'");
    target.stateSeletion = Utils.findRequiredViewAsType(source, R.id.tv_from,
        "field 'stateSeletion'", OptionSelection.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submitButton'", SubmitButton.class);
  }

  @Override
  public void unbind() {
    ExtendValidityActivity target = this.target;
    // A second unbind returns here. Clearing target first means the binding no longer holds the
    // activity.
    if (target == null) {
      return;
    }
    this.target = null;

    target.etRemarks = null;
    target.tvReason = null;
    target.etDistane = null;
    target.tvRemarks = null;
    target.stateSeletion = null;
    target.submitButton = null;
  }
}
