/*
 * Binds the cancel screen's three views: the constructor looks each one up by id in source and
 * assigns it to the activity field of the same name. A missing id or a view of the wrong type
 * throws. unbind clears the target and the fields exactly once.
 */
package in.midezo.android.views.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;

public class EwayBillCancelActivity_ViewBinding implements Unbinder {
  private EwayBillCancelActivity target;

  @UiThread
  public EwayBillCancelActivity_ViewBinding(EwayBillCancelActivity target, View source) {
    this.target = target;

    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_container, "field 'submitButton'", ViewGroup.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", TitleEdittext.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_cancellation_reasons, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    EwayBillCancelActivity target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.submitButton = null;
    target.etRemarks = null;
    target.rg = null;
  }
}
