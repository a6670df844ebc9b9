/*
 * A card whose content depends on a tracking state. It starts empty, and setTracking passes the
 * state to TrackingStateDispatcher with one handler per state model. Each handler sets a minimum
 * height, inflates a layout and binds whichever views that layout holds. Three states share a
 * layout that shows a single action message. The enabled state shows date, status and location. An
 * invalid state throws. Because the two layouts hold different views, every bound field is
 * nullable and is checked before use.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.simtracking.TrackingStatus;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.activities.simtracking.model.DriverNumberUnavailableStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingInvalid;
import in.midezo.android.views.activities.simtracking.model.TrackingNotEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingState;
import in.midezo.android.views.activities.simtracking.model.TrackingStateDispatcher;
import in.midezo.android.views.activities.simtracking.model.TrackingStatusUnknownStateModel;

public class SimTrackingCard extends ConstraintLayout {

    /* Applicable for Tracking Location Available */
    @Nullable
    @BindView(R.id.tracking_date)
    TextView vTrackingDate;
    @Nullable
    @BindView(R.id.tracking_location)
    TextView vTrackingLocation;
    @Nullable
    @BindView(R.id.tracking_status)
    TextView vTrackingStatus;
    @Nullable
    @BindView(R.id.tracking_status_icon)
    IconView vTrackingStatusIcon;
    /* Applicable for Tracking Location Not Available */
    @Nullable
    @BindView(R.id.tracking_action_text)
    TextView vTrackingActionText;

    public SimTrackingCard(Context context) {
        super(context);
        initView();
    }

    public SimTrackingCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimTrackingCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Content is inflated in setTracking, once the tracking state is known
    }

    public void setBackground(@ColorRes int backgroundColor) {
        setBackgroundColor(getResources().getColor(backgroundColor));
    }

    /**
     * This only affects views that are already bound, so it has no effect until setTracking has
     * inflated a layout.
     */
    public void setTextColor(@ColorRes int textColor) {
        if (vTrackingDate != null) {
            vTrackingDate.setTextColor(getResources().getColor(textColor));
        }
        if (vTrackingLocation != null) {
            vTrackingLocation.setTextColor(getResources().getColor(textColor));
        }
        if (vTrackingStatus != null) {
            vTrackingStatus.setTextColor(getResources().getColor(textColor));
        }
        if (vTrackingActionText != null) {
            vTrackingActionText.setTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * Every handler except the invalid one inflates into this card and binds again, and all reads
     * come from the model passed in.
     */
    public void setTracking(TrackingState trackingState) {
        TrackingStateDispatcher.dispatch(trackingState,
                (TrackingInvalid model) -> {
                    // An invalid state is rejected with IllegalStateException instead of being
                    // displayed.
                    throw new IllegalStateException("Tracking card doesn't handle invalid tracking state");
                },
                (DriverNumberUnavailableStateModel model) -> {
                    // The driver-number, not-enabled and status-unknown states all use the
                    // request-driver layout at a 60 dp minimum height and differ only in the
                    // message set here and below.
                    setMinimumHeight(AppUtils.dipToPixels(60, getResources().getDisplayMetrics()));
                    LayoutInflater.from(getContext()).inflate(R.layout.card_simtracking_location_requestdriver, this);
                    ButterKnife.bind(this);
                    if (vTrackingActionText != null){
                        vTrackingActionText.setText(R.string.enter_driver_number);
                    }
                },
                (TrackingNotEnabledStateModel model) -> {
                    setMinimumHeight(AppUtils.dipToPixels(60, getResources().getDisplayMetrics()));
                    LayoutInflater.from(getContext()).inflate(R.layout.card_simtracking_location_requestdriver, this);
                    ButterKnife.bind(this);
                    if (vTrackingActionText != null){
                        vTrackingActionText.setText(R.string.request_driver_activate_tracking);
                    }
                },
                (TrackingStatusUnknownStateModel model) -> {
                    setMinimumHeight(AppUtils.dipToPixels(60, getResources().getDisplayMetrics()));
                    LayoutInflater.from(getContext()).inflate(R.layout.card_simtracking_location_requestdriver, this);
                    ButterKnife.bind(this);
                    if (vTrackingActionText != null){
                        vTrackingActionText.setText(R.string.tracking_location_pending);
                    }
                },
                (TrackingEnabledStateModel model) -> {
                    // The enabled state uses the location-available layout at an 80 dp minimum
                    // height, and every read assumes getCurrentTruckLocation() is non-null.
                    setMinimumHeight(AppUtils.dipToPixels(80, getResources().getDisplayMetrics()));
                    LayoutInflater.from(getContext()).inflate(R.layout.card_simtracking_location_available, this);
                    ButterKnife.bind(this);
                    // The date is formatted with its hour only when a timestamp exists; otherwise
                    // the layout's own date text stays.
                    if (vTrackingDate != null && model.getCurrentTruckLocation().getTimestamp() != null) {
                        vTrackingDate.setText(AppUtils.formatDateWithHour(model.getCurrentTruckLocation().getTimestamp()));
                    }
                    if (vTrackingStatus != null && vTrackingStatusIcon != null) {
                        // The dot glyph is set before checking the status, and the status is
                        // handled only when both the text and its icon are bound.
                        vTrackingStatusIcon.setText(R.string.ic_solid_dot);
                        final TrackingStatus trackingStatus = model.getCurrentTruckLocation().getTrackingStatus();
                        // ON_TIME and ARRIVING_EARLY give a green dot and DELAY gives a red one,
                        // each with its own status text.
                        if (trackingStatus == TrackingStatus.ON_TIME) {
                            vTrackingStatusIcon.setVisibility(View.VISIBLE);
                            vTrackingStatus.setText(R.string.tracking_on_time);
                            vTrackingStatusIcon.setTextColor(getResources().getColor(R.color.source_green));
                        } else if (trackingStatus == TrackingStatus.DELAY) {
                            vTrackingStatusIcon.setVisibility(View.VISIBLE);
                            vTrackingStatus.setText(R.string.tracking_delay);
                            vTrackingStatusIcon.setTextColor(getResources().getColor(R.color.destination_red));
                        } else if (trackingStatus == TrackingStatus.ARRIVING_EARLY) {
                            vTrackingStatusIcon.setVisibility(View.VISIBLE);
                            vTrackingStatus.setText(R.string.tracking_arriving_early);
                            vTrackingStatusIcon.setTextColor(getResources().getColor(R.color.source_green));
                        } else {
                            // Any other status hides the dot and leaves the status text as the
                            // layout defines it.
                            vTrackingStatusIcon.setVisibility(View.GONE);
                        }
                    }
                    if (vTrackingLocation != null) {
                        vTrackingLocation.setText(model.getCurrentTruckLocation().getLocationName());
                    }
                });
    }
    /**
     * The size is passed to setTextSize(float), which uses sp, and only the location text takes
     * the argument; the date always gets a fixed 12 sp.
     */
    public void setTrackingLocationTextSize(int sizeSp) {
        if (vTrackingLocation != null) {
            vTrackingLocation.setTextSize(sizeSp);
        }
        if (vTrackingDate != null) {
            vTrackingDate.setTextSize(12f);
        }


    }
}
