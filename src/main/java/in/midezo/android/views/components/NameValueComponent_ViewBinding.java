/*
 * Looks up NameValueComponent's container and header views by id and checks that each is present
 * and of the right type. unbind sets both fields back to null. Calling unbind a second time throws
 * an IllegalStateException.
 */
package in.midezo.android.views.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class NameValueComponent_ViewBinding implements Unbinder {
  private NameValueComponent target;

  @UiThread
  public NameValueComponent_ViewBinding(NameValueComponent target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NameValueComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.headerTextView = null;
  }
}
