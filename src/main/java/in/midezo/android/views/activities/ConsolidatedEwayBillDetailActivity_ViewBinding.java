/*
 * Connects the fields of ConsolidatedEwayBillDetailActivity to views found by id in the given
 * root, and clears them again in unbind. This binding sets no listeners, so unbind only needs to
 * null the fields.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.NameValueComponent;

public class ConsolidatedEwayBillDetailActivity_ViewBinding implements Unbinder {
  private ConsolidatedEwayBillDetailActivity target;

  @UiThread
  public ConsolidatedEwayBillDetailActivity_ViewBinding(
      ConsolidatedEwayBillDetailActivity target, View source) {
    this.target = target;

    // backgroundView is looked up as a plain View, so no type cast is checked for it.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    // Each typed lookup throws if its view is missing or is not of the stated class, which makes a
    // layout lacking any of these ids fail here.
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'qrCodeImageView'", ImageView.class);
    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", NameValueComponent.class);
    target.itemDetailsLayout = Utils.findRequiredViewAsType(source, R.id.item_details_layout, "field 'itemDetailsLayout'", LinearLayout.class);
    target.ewayBillsLayout = Utils.findRequiredViewAsType(source, R.id.eway_bills_layout, "field 'ewayBillsLayout'", LinearLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.dataContainer, "field 'dataContainer'", ScrollView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsolidatedEwayBillDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.qrCodeImageView = null;
    target.infoContainer = null;
    target.itemDetailsLayout = null;
    target.ewayBillsLayout = null;
    target.dataContainer = null;
    target.gifImageView = null;
    target.progressView = null;
  }
}
