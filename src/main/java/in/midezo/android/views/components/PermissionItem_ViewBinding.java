/*
 * Fills PermissionItem's icon, title and detail fields with the views carrying the matching ids,
 * and clears them again on unbind. Each of the three lookups is required, so a missing id or a
 * view of the wrong type fails at bind time.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class PermissionItem_ViewBinding implements Unbinder {
  private PermissionItem target;

  @UiThread
  public PermissionItem_ViewBinding(PermissionItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast, naming the
    // field in the message.
    target.imagePermission = Utils.findRequiredViewAsType(source, R.id.image_permission, "field 'imagePermission'", ImageView.class);
    target.textPermission = Utils.findRequiredViewAsType(source, R.id.text_permission, "field 'textPermission'", TextView.class);
    target.textPermissionDetail = Utils.findRequiredViewAsType(source, R.id.text_permission_detail, "field 'textPermissionDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionItem target = this.target;
    // Unbinding twice throws, because the first call clears the target reference; after a
    // successful unbind all three fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePermission = null;
    target.textPermission = null;
    target.textPermissionDetail = null;
  }
}
