/*
 * Wires each help row to its HelpActivity method. The constructor finds six required views by id,
 * stores them, and gives each a debounced listener that calls trackClick with the handler's name
 * and then the handler. No activity fields are assigned, so unbind only detaches the listeners and
 * drops the stored views.
 */
package in.midezo.android.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; set to null by unbind, which makes a repeated unbind throw.
   */
  private HelpActivity target;

  /**
   * Each clickable row is stored in its own field so unbind can remove its listener.
   */
  private View viewFaqs;

  private View viewPermissions;

  private View viewPrivacy;

  private View viewContactUs;

  private View viewTerms;

  private View viewAboutUs;

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.faqs, "method 'trackOnClick' and method 'openFaqs'");
    viewFaqs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The click is tracked under the handler's name before the handler runs, here and in each
        // listener below.
        target.trackClick(v, "openFaqs");
        target.openFaqs();
      }
    });
    view = Utils.findRequiredView(source, R.id.permissions, "method 'trackOnClick' and method 'openPermissions'");
    viewPermissions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "openPermissions");
        target.openPermissions();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'trackOnClick' and method 'openPrivacy'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "openPrivacy");
        target.openPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.contactus, "method 'trackOnClick' and method 'openContactUs'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "openContactUs");
        target.openContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "method 'trackOnClick' and method 'openTermsConditions'");
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "openTermsConditions");
        target.openTermsConditions();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus, "method 'trackOnClick' and method 'openAboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackClick(v, "openAboutUs");
        target.openAboutUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // Guards against unbinding twice, since the view fields below are already null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the views from reaching the activity after unbinding.
    viewFaqs.setOnClickListener(null);
    viewFaqs = null;
    viewPermissions.setOnClickListener(null);
    viewPermissions = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
  }
}
