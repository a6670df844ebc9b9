/*
 * Wires NewEWayBillActivity's fields and click handlers to views found under source. The four
 * cards and the fragment container are assigned to fields and also get debounced listeners, the
 * header background gets only a listener, and the rest are plain field assignments. Every click
 * first passes the view and handler name to trackOnClick, then calls the handler. unbind nulls
 * every field and detaches every listener, using the view references kept here because the
 * activity's own fields are cleared first.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.CommonCard;
import in.midezo.android.views.components.SubmitButton;

public class NewEWayBillActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  private NewEWayBillActivity target;

  /**
   * Each view* field keeps the view a listener was attached to, so unbind can remove that listener
   * later.
   */
  private View viewTransactionDetail;

  private View viewFromTo;

  private View viewItemDetail;

  private View viewTransporterDetail;

  private View viewFragmentContainer;

  private View viewHeaderBg;

  @UiThread
  public NewEWayBillActivity_ViewBinding(final NewEWayBillActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the failure message if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.transactionDetailView, "field 'transactionDetailView', method 'trackOnClick', and method 'gotoTransactionDetail'");
    target.transactionDetailView = Utils.castView(view, R.id.transactionDetailView, "field 'transactionDetailView'", CommonCard.class);
    viewTransactionDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "gotoTransactionDetail");
        target.gotoTransactionDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.fromToView, "field 'fromToView', method 'trackOnClick', and method 'goToFromTo'");
    target.fromToView = Utils.castView(view, R.id.fromToView, "field 'fromToView'", CommonCard.class);
    viewFromTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "goToFromTo");
        target.goToFromTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemDetailView, "field 'itemDetailView', method 'trackOnClick', and method 'goToItemDetail'");
    target.itemDetailView = Utils.castView(view, R.id.itemDetailView, "field 'itemDetailView'", CommonCard.class);
    viewItemDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "goToItemDetail");
        target.goToItemDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.transporterDetailView, "field 'transporterDetailView', method 'trackOnClick', and method 'gotoTransporterDetail'");
    target.transporterDetailView = Utils.castView(view, R.id.transporterDetailView, "field 'transporterDetailView'", CommonCard.class);
    viewTransporterDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "gotoTransporterDetail");
        target.gotoTransporterDetail();
      }
    });
    // These views need no click handling, so findRequiredViewAsType finds and casts each one in a
    // single step.
    target.generateButton = Utils.findRequiredViewAsType(source, R.id.generateButton, "field 'generateButton'", SubmitButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerOptionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'drawerOptionsRecyclerView'", RecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountPhone = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'accountPhone'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Setting a listener also makes the fragment container clickable, so it takes taps itself and
    // routes them to noListener.
    view = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer', method 'trackOnClick', and method 'noListener'");
    target.fragmentContainer = Utils.castView(view, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    viewFragmentContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "noListener");
        target.noListener();
      }
    });
    // header_bg has no field in the activity, only a handler, so viewHeaderBg holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.header_bg, "method 'trackOnClick' and method 'openUpdatePhoneActivity'");
    viewHeaderBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackOnClick(v, "openUpdatePhoneActivity");
        target.openUpdatePhoneActivity();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NewEWayBillActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transactionDetailView = null;
    target.fromToView = null;
    target.itemDetailView = null;
    target.transporterDetailView = null;
    target.generateButton = null;
    target.toolbar = null;
    target.drawerOptionsRecyclerView = null;
    target.mDrawerLayout = null;
    target.accountName = null;
    target.accountPhone = null;
    target.scrollView = null;
    target.fragmentContainer = null;

    // Listeners are removed through the kept references because the activity fields were nulled
    // just above.
    viewTransactionDetail.setOnClickListener(null);
    viewTransactionDetail = null;
    viewFromTo.setOnClickListener(null);
    viewFromTo = null;
    viewItemDetail.setOnClickListener(null);
    viewItemDetail = null;
    viewTransporterDetail.setOnClickListener(null);
    viewTransporterDetail = null;
    viewFragmentContainer.setOnClickListener(null);
    viewFragmentContainer = null;
    viewHeaderBg.setOnClickListener(null);
    viewHeaderBg = null;
  }
}
