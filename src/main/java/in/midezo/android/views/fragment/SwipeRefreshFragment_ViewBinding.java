/*
 * Binds the two views SwipeRefreshFragment needs from the inflated root view. The constructor
 * finds R.id.recyclerView and R.id.swipeRefresh and assigns them with their expected types; a view
 * that is missing or of the wrong type makes it fail. unbind clears both fields.
 */
package in.midezo.android.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class SwipeRefreshFragment_ViewBinding implements Unbinder {
  private SwipeRefreshFragment target;

  @UiThread
  public SwipeRefreshFragment_ViewBinding(SwipeRefreshFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeRefreshFragment target = this.target;
    // Clearing target below makes a second unbind throw here rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
