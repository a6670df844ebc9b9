/*
 * ButterKnife binding for FeatureViewHolder. The constructor looks up four views in the row and
 * assigns them to the holder's fields. unbind clears those fields and the holder reference, so the
 * binding can be undone only once.
 */
package in.midezo.android.views.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class FeatureListAdapter$FeatureViewHolder_ViewBinding implements Unbinder {
  private FeatureListAdapter.FeatureViewHolder target;

  @UiThread
  public FeatureListAdapter$FeatureViewHolder_ViewBinding(FeatureListAdapter.FeatureViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the typed lookups also throw when the view has
    // another class. The row layout must match all four fields.
    target.featureLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'featureLayout'", ConstraintLayout.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'imageIcon'", ImageView.class);
    target.featureText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'featureText'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureListAdapter.FeatureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureLayout = null;
    target.imageIcon = null;
    target.featureText = null;
    target.dividerView = null;
  }
}
