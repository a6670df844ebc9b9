/*
 * Binds the container, icon and text views of RoundedButtonWithIcon by id and releases them on
 * unbind.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class RoundedButtonWithIcon_ViewBinding implements Unbinder {
    private RoundedButtonWithIcon target;

    @UiThread
    public RoundedButtonWithIcon_ViewBinding(RoundedButtonWithIcon target, View source) {
        this.target = target;

        // All three lookups are required, and the icon and text must be an IconView and a
        // TextViewRegular, or binding throws.
        target.vParentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'vParentContainer'", ViewGroup.class);
        target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", IconView.class);
        target.vText = Utils.findRequiredViewAsType(source, R.id.text, "field 'vText'", TextViewRegular.class);
    }

    @Override
    public void unbind() {
        RoundedButtonWithIcon target = this.target;
        // Calling unbind again throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vParentContainer = null;
        target.vIcon = null;
        target.vText = null;
    }
}
