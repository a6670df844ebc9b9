/*
 * Binds fifteen views of the e-way bill detail screen into fields of the detail activity. The
 * constructor looks each view up by id in source, and findRequiredViewAsType throws if an id is
 * missing or the view has the wrong class. unbind can run only once: it clears the stored target
 * first, so a later call throws, and then sets each bound field to null. The constructor must run
 * before unbind, and the activity must not use these fields after unbind, when they are null.
 */
package in.midezo.android.views.activities;

import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.components.NameValueComponent;

public class EwayBillDetailActivity_ViewBinding implements Unbinder {
  private EwayBillDetailActivity target;

  @UiThread
  public EwayBillDetailActivity_ViewBinding(EwayBillDetailActivity target, View source) {
    this.target = target;

    target.mGenerationInfoContainer = Utils.findRequiredViewAsType(source, R.id.generation_info_container, "field 'mGenerationInfoContainer'", NameValueComponent.class);
    target.mValidityInfoContainer = Utils.findRequiredViewAsType(source, R.id.validity_info_container, "field 'mValidityInfoContainer'", NameValueComponent.class);
    // The Part A details are bound as a plain LinearLayout, so the activity adds its rows into
    // this container.
    target.mPartADetailContainer = Utils.findRequiredViewAsType(source, R.id.part_a_details_container, "field 'mPartADetailContainer'", LinearLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.dataContainer, "field 'dataContainer'", ScrollView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", FrameLayout.class);
    // The QR code image comes from the view with id imageView, not from a QR-specific id.
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'qrCodeImageView'", ImageView.class);
    // The progress bar, the placeholder and the image are three separate views, so the activity
    // switches between them while the QR code loads.
    target.vQrCodeProgressBar = Utils.findRequiredViewAsType(source, R.id.qrcode_progress_bar, "field 'vQrCodeProgressBar'", ProgressBar.class);
    target.vQrCodePlaceHolder = Utils.findRequiredViewAsType(source, R.id.qrcode_place_holder, "field 'vQrCodePlaceHolder'", FrameLayout.class);
    target.partBLayout = Utils.findRequiredViewAsType(source, R.id.partBLayout, "field 'partBLayout'", LinearLayout.class);
    target.ebillNumberText = Utils.findRequiredViewAsType(source, R.id.ebill_number_text, "field 'ebillNumberText'", TextView.class);
    // The only view found without a type check, so any View subclass at backgroundView is
    // accepted.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", ImageView.class);
    target.vTrackingParent = Utils.findRequiredViewAsType(source, R.id.tracking_parent, "field 'vTrackingParent'", CardView.class);
    // A ConstraintLayout Guideline is bound here so its position can be changed at runtime.
    target.vBottomGuideLine = Utils.findRequiredViewAsType(source, R.id.bottom_guideline, "field 'vBottomGuideLine'", Guideline.class);
    target.cancelledImage = Utils.findRequiredViewAsType(source, R.id.cancelImage, "field 'cancelledImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EwayBillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even an unbind that fails partway cannot run
    // twice.
    this.target = null;

    // Setting these to null releases the views held by the activity once the binding ends.
    target.mGenerationInfoContainer = null;
    target.mValidityInfoContainer = null;
    target.mPartADetailContainer = null;
    target.dataContainer = null;
    target.progressView = null;
    target.qrCodeImageView = null;
    target.vQrCodeProgressBar = null;
    target.vQrCodePlaceHolder = null;
    target.partBLayout = null;
    target.ebillNumberText = null;
    target.backgroundView = null;
    target.gifImageView = null;
    target.vTrackingParent = null;
    target.vBottomGuideLine = null;
    target.cancelledImage = null;
  }
}
