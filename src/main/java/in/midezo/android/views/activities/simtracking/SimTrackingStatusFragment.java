/*
 * Shows the tracking status for a bill whose driver number is known. The number appears in a
 * field. Below it goes either a driver-request panel that lists configured contact numbers or a
 * bill detail layout. The model comes from the arguments set by newInstance. The invalid and
 * not-enabled states throw, because SimTrackingActivity opens this fragment only for the other
 * three. Tapping the number field asks the host, through SimTrackingListener, to swap in the
 * number-entry fragment.
 */
package in.midezo.android.views.activities.simtracking;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.BillDetailLayout;
import in.midezo.android.views.activities.homescreen.model.EwayBillModel;
import in.midezo.android.views.activities.simtracking.model.TrackingStateDispatcher;
import in.midezo.android.views.fragment.BaseFragment;

import java.util.Map;
import java.util.Set;

public class SimTrackingStatusFragment extends BaseFragment {

  /**
   * Acts as a button: the binding sends taps on it to onEditDriverNumberClick.
   */
  @BindView(R.id.driver_mobile_number) EditText vDriverMobileNumber;
  /**
   * Gets exactly one child in onViewCreated, chosen by the tracking state.
   */
  @BindView(R.id.bottom_container_view) FrameLayout vTrackingStatusContainer;
  private EwayBillModel ewayBill;
  private SimTrackingListener listener;

  public static SimTrackingStatusFragment newInstance(EwayBillModel ewayBillModel) {
    SimTrackingStatusFragment fragment = new SimTrackingStatusFragment();
    Bundle args = new Bundle();
    args.putSerializable("EWAY_BILL_ARGUMENT", ewayBillModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The host set listener in onAttach, which runs before this method.
    listener.onValue("SimTrackingStatusFragment Opened", System.currentTimeMillis());
    if (getArguments() != null) {
      ewayBill = (EwayBillModel) getArguments().getSerializable("EWAY_BILL_ARGUMENT");
    }
    // Both missing arguments and a stored null end here.
    if (ewayBill == null) {
      throw new IllegalStateException("Ewaybill should not be null.");
    }
    // The first two handlers reject their states. The third adds the driver-request panel. The
    // fourth and fifth both add a BillDetailLayout for the bill.
    TrackingStateDispatcher.dispatch(ewayBill.getTrackingState(), invalid -> {
              throw new IllegalStateException("This fragment doesn't handle this tracking state");
            },
            notenabled -> {
              throw new IllegalStateException("This fragment doesn't handle this tracking state");
            },

            trackingenabled -> {
              vDriverMobileNumber.setText(trackingenabled.getDriverPhoneNumber());
              // Inflated with attachToRoot false so it takes its layout params from the container,
              // then added to the container on the next line.
              View trackingEnabledView = LayoutInflater.from(getActivity())
                  .inflate(R.layout.layout_simtracking_request_driver, vTrackingStatusContainer, false);
              vTrackingStatusContainer.addView(trackingEnabledView);
              // Add the different contact numbers (if any).
              EApplication application = (EApplication) getContext().getApplicationContext();
              // Each entry maps a person's name to a phone number. Rows appear in the map's
              // iteration order, and an empty map leaves the list empty.
              Set<Map.Entry<String, String>> driverContactNumbers =
                  application.getConfig().getDriverRequestContacts().entrySet();
              for (Map.Entry<String, String> contactPerson : driverContactNumbers) {
                String personName = contactPerson.getKey();
                String personNumber = contactPerson.getValue();
                // The same list is looked up on every pass, and each entry adds one TextView to
                // it.
                LinearLayout contactsLayout = trackingEnabledView.findViewById(R.id.driver_request_phone_numbers);
                TextView phoneNumberText = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.text_simtracking_request_driver_phone_numbers, contactsLayout, false);
                contactsLayout.addView(phoneNumberText);
                // The number is passed to the string resource before the name. Only the number is
                // passed to highlightMatches.
                phoneNumberText.setText(AppUtils.highlightMatches(
                    getResources().getString(R.string.simtracking_driver_request_phone_numbers,
                        personNumber, personName), new String[] { personNumber }));
              }
            },
            driverNumberUnknown -> {
              vDriverMobileNumber.setText(driverNumberUnknown.getDriverPhoneNumber());
              // The layout is built in code with the activity as its context and shows the whole
              // bill model.
              BillDetailLayout billDetailLayout = new BillDetailLayout(getActivity());
              billDetailLayout.setEwayBill(ewayBill);
              vTrackingStatusContainer.addView(billDetailLayout);
            },
            trackingstatusunknown -> {
              vDriverMobileNumber.setText(trackingstatusunknown.getDriverPhoneNumber());
              BillDetailLayout billDetailLayout = new BillDetailLayout(getActivity());
              billDetailLayout.setEwayBill(ewayBill);
              vTrackingStatusContainer.addView(billDetailLayout);
            });
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_sim_tracking_status;
  }

  /**
   * The click binding calls this before onEditDriverNumberClick to send the handler's name with
   * the current time to the host.
   */
  void trackClick(View view, String statement) {
    listener.onValue(statement, System.currentTimeMillis());
  }

  /**
   * The host's showNumberEntry replaces this fragment with the number entry fragment.
   */
  @OnClick void onEditDriverNumberClick() {
    listener.showNumberEntry();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof SimTrackingListener) {
      listener = (SimTrackingListener) context;
    } else {
      // Throws if the host activity does not implement SimTrackingListener.
      throw new RuntimeException(context.toString()
          + " must implement SimTrackingCommunicationInterface");
    }
  }

  @Override public void onDetach() {
    // listener is cleared before super.onDetach runs.
    listener = null;
    super.onDetach();
  }
}
