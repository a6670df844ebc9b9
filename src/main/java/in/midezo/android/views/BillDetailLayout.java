/*
 * Shows one e-way bill as a rounded card by inflating eway_bill_card_content into itself and
 * filling the bound text views from an EwayBillModel. setEwayBill first resets the tracking area.
 * When the model has tracking enabled, it passes the TrackingState to TrackingStateDispatcher with
 * a show or hide callback for each state, picked from the flags last given to
 * setTrackingVisibility. The rest of the bill fills the other fields, with "-" or empty text where
 * data is missing. The flags are read only inside setEwayBill, so setTrackingVisibility must come
 * first to affect a bill. setCustomClickListener sends taps on the tracking area and on the bill
 * content to a BillClickListener, passing this layout.
 */
package in.midezo.android.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.ResultCallback;
import in.midezo.android.views.activities.homescreen.model.EwayBillModel;
import in.midezo.android.views.activities.simtracking.model.TrackingEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingState;
import in.midezo.android.views.activities.simtracking.model.TrackingStateDispatcher;
import in.midezo.android.views.components.SimTrackingCard;

import java.io.Serializable;

public class BillDetailLayout extends CardView {

  /**
   * Shared default that shows the tracking card in all four labelled tracking states; it also
   * stands in for a null passed to setTrackingVisibility.
   */
  public static final BillDetailLayoutVisibility defaultVisibility =
    new BillDetailLayoutVisibility(true, true, true, true);

  @BindView(R.id.bill_id) TextView billId;
  @BindView(R.id.timestamp) TextView timestamp;
  @BindView(R.id.tracking_eta) TextView vTrackingEta;
  @BindView(R.id.validity_text_view) TextView vValidityText;
  @BindView(R.id.from_state) TextView from_state;
  @BindView(R.id.from_company) TextView from_company;
  @BindView(R.id.to_state) TextView to_state;
  @BindView(R.id.to_company) TextView to_company;
  @BindView(R.id.invoice_value) TextView invoice;
  @BindView(R.id.validity_value) TextView validity_value;
  @BindView(R.id.item_value) TextView item_value;
  @BindView(R.id.item_more) TextView item_more;
  @BindView(R.id.taxable_value) TextView taxable_value;
  @BindView(R.id.transporter_name) TextView transporter_name;
  @BindView(R.id.vehicle_number_value) TextView vehicle_number_value;
  @BindView(R.id.tracking_card) FrameLayout vTrackingCard;
  @BindView(R.id.eway_bill_content) LinearLayout vEwayBillContent;

  /**
   * Never null, because setTrackingVisibility maps null to defaultVisibility; setEwayBill reads
   * these flags on every call.
   */
  @NonNull private BillDetailLayoutVisibility visibility = defaultVisibility;

  public BillDetailLayout(@NonNull Context context) {
    super(context);
    initView();
  }

  public BillDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BillDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * Inflating with this card as the parent attaches the content directly, so ButterKnife.bind can
   * only run afterwards, once the bound ids exist. The corner radius is 4 dp converted to pixels
   * for the current display.
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.eway_bill_card_content, this);
    setRadius(AppUtils.dipToPixels(4, getResources().getDisplayMetrics()));
    ButterKnife.bind(this);
  }

  public void setTrackingVisibility(@Nullable BillDetailLayoutVisibility visibility) {
    if (visibility == null) {
      this.visibility = defaultVisibility;
    } else {
      this.visibility = visibility;
    }
  }

  /**
   * The listener must be non-null because each tap dereferences it; calling this again replaces
   * both click handlers.
   */
  public void setCustomClickListener(BillClickListener listener) {
    vTrackingCard.setOnClickListener(v -> listener.onTrackingClick(this));
    vEwayBillContent.setOnClickListener(v -> listener.onBillContentClick(this));
  }

  /**
   * Each call fully rewrites the card, so the same view can be refilled with another bill; the
   * model and its e-way bill DTO must be non-null.
   */
  public void setEwayBill(EwayBillModel model) {
    EwayBillResponseDto ewayBill = model.getEwayBillDto();

    // Undoes what a previous call's show callback did: without removeAllViews a second
    // SimTrackingCard would be stacked, and the ETA branch may have hidden the timestamp and
    // switched the validity label.
    vTrackingCard.removeAllViews();
    vValidityText.setText(R.string.validity);
    timestamp.setVisibility(View.VISIBLE);
    vTrackingEta.setVisibility(View.GONE);

    if (model.isTrackingEnabled()) {
      vTrackingCard.setVisibility(View.VISIBLE);

      TrackingState trackingState = model.getTrackingState();

      // Adds a fresh SimTrackingCard. For a TrackingEnabledStateModel whose current truck location
      // has an ETA, the ETA takes the timestamp's place and the label switches to valid_till. The
      // location itself is assumed non-null in that state.
      ResultCallback<TrackingState> showCallback = state -> {
        SimTrackingCard simTrackingCard = new SimTrackingCard(getContext());
        simTrackingCard.setTracking(trackingState);
        simTrackingCard.setBackground(R.color.sim_tracking_card);
        vTrackingCard.addView(simTrackingCard);

        if (state instanceof TrackingEnabledStateModel) {
          String eta = ((TrackingEnabledStateModel) state).getCurrentTruckLocation().getEta();
          if (eta != null) {
            timestamp.setVisibility(View.GONE);
            vTrackingEta.setVisibility(View.VISIBLE);
            vTrackingEta.setText(eta);
            vValidityText.setText(R.string.valid_till);
          }
        }
      };

      ResultCallback<TrackingState> hideCallback = state -> vTrackingCard.setVisibility(View.GONE);

      // The first slot always hides; the others follow the flags. Their order here differs from
      // the BillDetailLayoutVisibility constructor, where trackingNotEnabled comes second and
      // trackingStatusNotKnown third.
      TrackingStateDispatcher.dispatch(trackingState,
        hideCallback,
        /* Driver Number Unavailable */
        visibility.mDriverNumberUnavailableVisibility ? showCallback : hideCallback,
        /* Tracking status not known  */
        visibility.mTrackingStatusNotKnownVisibility ? showCallback : hideCallback,
        /* Tracking not enabled */
        visibility.mTrackingNotEnabledVisibility ? showCallback : hideCallback,
        /* Tracking enabled */
        visibility.mTrackingEnabledVisibility ? showCallback : hideCallback);
    } else {
      vTrackingCard.setVisibility(View.GONE);
    }

    // Consolidated bills use the cewb string and other bills the ewb string, both formatted with
    // the bill number.
    billId.setText(ewayBill.isConsolidated() ? getContext().getResources().getString(R.string.cewb, ewayBill.getEwaybillNo()) : getContext().getResources().getString(R.string.ewb, ewayBill.getEwaybillNo()));

    // A null creation time becomes 0, which the check below treats as missing, hiding the
    // timestamp. A valid time only sets text, because visibility was reset at the top and may have
    // been hidden by the ETA branch.
    long createdAt = ewayBill.getCreatedAt() == null ? 0 : ewayBill.getCreatedAt();

    if (createdAt > 0) {
      timestamp.setText(String.valueOf(AppUtils.formatDate(createdAt, "MMM d, h:mm a")));
    } else {
      timestamp.setVisibility(View.GONE);
    }

    // The origin reads as place and state through eway_place_str when the state name is valid,
    // otherwise as the place alone. The company line is shown only when a name exists. With no
    // origin warehouse both texts are emptied.
    if (ewayBill.getFromWarehouse() != null) {
      if (AppUtils.isValidString(ewayBill.getFromWarehouse().getStateName())) {
        from_state.setText(getContext().getString(R.string.eway_place_str, ewayBill.getFromWarehouse().getPlace(), ewayBill.getFromWarehouse().getStateName()));
      } else {
        from_state.setText(ewayBill.getFromWarehouse().getPlace());
      }
      if(ewayBill.getFromWarehouse() != null && ewayBill.getFromWarehouse().getCompanyName() != null){
        from_company.setText(String.valueOf(ewayBill.getFromWarehouse().getCompanyName()));
        from_company.setVisibility(VISIBLE);
      }
      else {
        from_company.setVisibility(GONE);
      }
    } else {
      from_state.setText("");
      from_company.setText("");
    }

    // Consolidated bills never show a destination, even when a to-warehouse is present; both
    // destination texts are emptied instead.
    if (ewayBill.getToWarehouse() != null && !ewayBill.isConsolidated()) {
      if (AppUtils.isValidString(ewayBill.getToWarehouse().getStateName())) {
        to_state.setText(getContext().getString(R.string.eway_place_str, ewayBill.getToWarehouse().getPlace(), ewayBill.getToWarehouse().getStateName()));
      } else {
        to_state.setText(ewayBill.getToWarehouse().getPlace());
      }

      if(ewayBill.getToWarehouse() != null && ewayBill.getToWarehouse().getCompanyName() != null){
        to_company.setText(String.valueOf(ewayBill.getToWarehouse().getCompanyName()));
        to_company.setVisibility(VISIBLE);
      }
      else {
        to_company.setVisibility(GONE);
      }
    } else {
      to_state.setText("");
      to_company.setText("");
    }

    // A null or non-positive validity shows "-"; otherwise it uses the same date pattern as the
    // timestamp.
    String validityText = (((ewayBill.getValidity() != null) && (ewayBill.getValidity() > 0)) ? AppUtils.formatDate(ewayBill.getValidity(), "MMM d, h:mm a") : "-");
    validity_value.setText(validityText);


    // Uses the first product's name, falling back to its HSN code, and shows "-" when both are
    // null or the list is empty or null.
    String itemValue = null;
    if (ewayBill.getProducts() != null && ewayBill.getProducts().size() > 0) {
      itemValue = ewayBill.getProducts().get(0).getProductName();
      if (itemValue == null) {
        itemValue = ewayBill.getProducts().get(0).getHsnCode();
      }
    }
    itemValue = itemValue == null ? "-" : itemValue;
    item_value.setText(itemValue);

    // Counts the products beyond the first, e.g. three products give item_count_str with 2; one
    // product or none leaves the text blank.
    if (ewayBill.getProducts() != null && ewayBill.getProducts().size() > 1) {
      item_more.setText(getContext().getString(R.string.item_count_str, ewayBill.getProducts().size() - 1));
    } else {
      item_more.setText("");
    }

    taxable_value.setText(String.valueOf(AppUtils.formatRupeeAmount(ewayBill.getTotalTaxableValue())));

    if (ewayBill.getTransactionDetailsDto() != null) {
      invoice.setText(ewayBill.getTransactionDetailsDto().getInvoiceNumber());
    } else {
      invoice.setText(""); }

    // Prefers the transporter name, then the transporter id, then "-".
    String transporterName = "-";
    if (ewayBill.getTransporterDetailsDto() != null) {
      if (ewayBill.getTransporterDetailsDto().getTransporterName() != null) {
        transporterName = ewayBill.getTransporterDetailsDto().getTransporterName();
      } else if (ewayBill.getTransporterDetailsDto().getTransporterId() != null) {
        transporterName = ewayBill.getTransporterDetailsDto().getTransporterId();
      }
    }
    transporter_name.setText(transporterName);

    String vehicleNum = "-";
    // A valid vehicle number is shown in upper case; anything else shows "-".
    if (ewayBill.getTransporterDetailsDto() != null && AppUtils.isValidString(ewayBill.getTransporterDetailsDto().getVehicleNumber())) {
      vehicleNum = ewayBill.getTransporterDetailsDto().getVehicleNumber().toUpperCase();
    }
    vehicle_number_value.setText(vehicleNum);
  }

  /**
   * Per-state switches for whether setEwayBill shows or hides the tracking card. The fields are
   * package-private and read directly; being Serializable, an instance can be put into a Bundle or
   * Intent extra.
   */
  public static class BillDetailLayoutVisibility implements Serializable {
    boolean mDriverNumberUnavailableVisibility;
    boolean mTrackingNotEnabledVisibility;
    boolean mTrackingStatusNotKnownVisibility;
    boolean mTrackingEnabledVisibility;
    public BillDetailLayoutVisibility(boolean mDriverNumberUnavailableVisibility, boolean mTrackingNotEnabledVisibility, boolean mTrackingStatusNotKnownVisibility, boolean mTrackingEnabledVisibility) {
      this.mDriverNumberUnavailableVisibility = mDriverNumberUnavailableVisibility;
      this.mTrackingNotEnabledVisibility = mTrackingNotEnabledVisibility;
      this.mTrackingStatusNotKnownVisibility = mTrackingStatusNotKnownVisibility;
      this.mTrackingEnabledVisibility = mTrackingEnabledVisibility;
    }
  }
}
