/*
 * Binds ProfileItemView's key and value text views by id and releases them on unbind.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class ProfileItemView_ViewBinding implements Unbinder {
    private ProfileItemView target;

    @UiThread
    public ProfileItemView_ViewBinding(ProfileItemView target, View source) {
        this.target = target;

        // Both views are required, so a layout without key or value fails when it is bound.
        target.vKey = Utils.findRequiredViewAsType(source, R.id.key, "field 'vKey'", TextView.class);
        target.vValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'vValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileItemView target = this.target;
        // A repeated unbind throws, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vKey = null;
        target.vValue = null;
    }
}
