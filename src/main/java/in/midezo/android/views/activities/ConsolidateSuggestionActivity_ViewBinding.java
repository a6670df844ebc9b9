/*
 * Connects the fields of ConsolidateSuggestionActivity to views found by id in the given root and
 * wires the done button's click; unbind undoes this. Each required lookup throws if its view is
 * missing or has the wrong type.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.SubmitButton;

public class ConsolidateSuggestionActivity_ViewBinding implements Unbinder {
  private ConsolidateSuggestionActivity target;

  private View doneButtonView;

  @UiThread
  public ConsolidateSuggestionActivity_ViewBinding(final ConsolidateSuggestionActivity target,
      View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ViewGroup.class);
    target.plusIcon = Utils.findRequiredViewAsType(source, R.id.plus_icon, "field 'plusIcon'", TextView.class);
    // The done button view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton', method 'trackOnClick', and method 'onClickMoreEwayBill'");
    target.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", SubmitButton.class);
    doneButtonView = view;
    // The debounced listener records a tracked click first and then calls onClickMoreEwayBill.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trackClick(p0, "onClickMoreEwayBill");
        target.onClickMoreEwayBill();
      }
    });
    target.tv_notification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tv_notification'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsolidateSuggestionActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.plusIcon = null;
    target.doneButton = null;
    target.tv_notification = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
