/*
 * Fills the GSTRDetailItem view fields from the inflated layout by id and clears them again on
 * unbind. Each lookup requires a view of the stated type, and the quoted description names the
 * field in the error raised when it is missing.
 */
package in.midezo.android.views.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;

public class GSTRDetailItem_ViewBinding implements Unbinder {
  private GSTRDetailItem target;

  /**
   * Assigns the package-private fields directly, which relies on both classes sharing a package.
   */
  @UiThread
  public GSTRDetailItem_ViewBinding(GSTRDetailItem target, View source) {
    this.target = target;

    target.cardPositionView = Utils.findRequiredViewAsType(source, R.id.cardPosition, "field 'cardPositionView'", TextView.class);
    target.productNameView = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productNameView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
    target.cgstView = Utils.findRequiredViewAsType(source, R.id.cgst, "field 'cgstView'", TitleEdittext.class);
    target.igstView = Utils.findRequiredViewAsType(source, R.id.igst, "field 'igstView'", TitleEdittext.class);
    target.sgstView = Utils.findRequiredViewAsType(source, R.id.sgst, "field 'sgstView'", TitleEdittext.class);
    target.cessView = Utils.findRequiredViewAsType(source, R.id.cess, "field 'cessView'", TitleEdittext.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GSTRDetailItem target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardPositionView = null;
    target.productNameView = null;
    target.priceView = null;
    target.cgstView = null;
    target.igstView = null;
    target.sgstView = null;
    target.cessView = null;
  }
}
