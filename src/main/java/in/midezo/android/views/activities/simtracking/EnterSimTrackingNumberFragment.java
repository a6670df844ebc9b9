/*
 * Screen where the user types or picks the driver's mobile number for one e-way bill and submits
 * it for tracking. It reads the EwayBillModel from its arguments and prefills the number when the
 * tracking state already holds one. It then builds a DriverNumberPresenter from the bill's part A
 * driver and bill number. The submit button and the keyboard's Enter or done action both go to the
 * presenter, which replies through the DriverTrackingView methods. On success the bill number goes
 * to the host through SimTrackingListener. The host must implement that interface, and pending
 * requests are cleared in onDestroy.
 */
package in.midezo.android.views.activities.simtracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.activities.homescreen.model.EwayBillModel;
import in.midezo.android.views.activities.simtracking.model.TrackingStateDispatcher;
import in.midezo.android.views.components.IconView;
import in.midezo.android.views.components.SubmitButton;
import in.midezo.android.views.fragment.BaseFragment;

public class EnterSimTrackingNumberFragment extends BaseFragment implements DriverTrackingView {

  @BindView(R.id.driver_mobile_number) EditText vDriverMobileNumber;
  @BindView(R.id.submit_driver_number) SubmitButton vSubmitMobileNumber;
  @BindView(R.id.pick_contacts) ImageView vPickContacts;
  @BindView(R.id.error_info_icon) IconView vErrorIcon;
  @BindView(R.id.error_info_text) TextView vErrorText;
  private EwayBillModel ewayBill;
  private SimTrackingListener listener;
  /**
   * True only when the tracking state held a driver number to prefill. onSubmitDriverNumber uses
   * it to choose the presenter method.
   */
  private boolean driverNumberKnown;
  private DriverNumberPresenter presenter;

  /**
   * The model is stored under the key that onViewCreated reads back, so it must be Serializable.
   * Build this fragment only through this method, because onViewCreated uses ewayBill without a
   * null check.
   */
  public static EnterSimTrackingNumberFragment newInstance(@NonNull EwayBillModel ewayBill) {
    EnterSimTrackingNumberFragment enterBillNumberFragment = new EnterSimTrackingNumberFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("EWAY_BILL_ARGUMENT", ewayBill);
    enterBillNumberFragment.setArguments(bundle);
    return enterBillNumberFragment;
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_enter_sim_tracking_number;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    applyTypeface();
    if (getArguments() != null) {
      ewayBill = (EwayBillModel) getArguments().getSerializable("EWAY_BILL_ARGUMENT");
    }
    // onAttach runs before onViewCreated, so listener is already set here.
    listener.onValue("EnterSimTrackingNumberFragment Opened", System.currentTimeMillis());
    // An invalid state throws. The second handler leaves the field empty for a first entry. Each
    // of the last three handlers puts the state's number in the field, selects all of it so typing
    // replaces it, and sets driverNumberKnown.
    TrackingStateDispatcher.dispatch(ewayBill.getTrackingState(), invalid -> {
          throw new IllegalStateException("This fragment doesn't handle this driver state");
        }, notenabled -> {
        }, trackingstatusunknown -> {
          driverNumberKnown = true;
          vDriverMobileNumber.setText(trackingstatusunknown.getDriverPhoneNumber());
          CommonLib.showSoftKeyboard(getContext(), vDriverMobileNumber);
          vDriverMobileNumber.selectAll();
        }, enabled -> {
          driverNumberKnown = true;
          vDriverMobileNumber.setText(enabled.getDriverPhoneNumber());
          CommonLib.showSoftKeyboard(getContext(), vDriverMobileNumber);
          vDriverMobileNumber.selectAll();
        }, driverNumberUnknown -> {
          driverNumberKnown = true;
          vDriverMobileNumber.setText(driverNumberUnknown.getDriverPhoneNumber());
          CommonLib.showSoftKeyboard(getContext(), vDriverMobileNumber);
          vDriverMobileNumber.selectAll();
        });
    String part_a_driver =
        ewayBill.getEwayBillDto().getTransporterDetailsDto().getPartADriver();
    // Passing "" instead of null keeps the presenter's number field non-null.
    part_a_driver = part_a_driver == null ? "" : part_a_driver;
    // The presenter keeps the application context, not the activity.
    presenter = new DriverNumberPresenter(this, networkService, networkHelper,
        getActivity().getApplicationContext(), part_a_driver);
    // This must come before any submit, because trackDriver throws while the bill number is unset.
    presenter.setEwayBillNo(ewayBill.getEwayBillDto().getEwaybillNo());
    vDriverMobileNumber.requestFocus();
    CommonLib.showSoftKeyboard(getActivity(), vDriverMobileNumber);
    vDriverMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Since && binds tighter than ||, this reads as (an Enter key event) or actionId 6, which
        // is EditorInfo.IME_ACTION_DONE. Returning false leaves the action unconsumed, so the
        // system's default handling still runs.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == 6) {
          onSubmitDriverNumber();
        }
        return false;
      }
    });
  }

  private void applyTypeface() {
    vSubmitMobileNumber.setTypeFace(AppUtils.iconFontPath);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws if the host activity does not implement SimTrackingListener.
    if (context instanceof SimTrackingListener) {
      listener = (SimTrackingListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  /**
   * The click bindings call this before each handler. It sends the handler's name with the current
   * time to the host's onValue.
   */
  void trackClick(View view, String statement) {
    listener.onValue(statement, System.currentTimeMillis());
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @OnClick void onPickContactsClick() {
    Intent contactPickerIntent =
        new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    // Request code 1 is the value onActivityResult checks for.
    startActivityForResult(contactPickerIntent, 1);
  }

  /**
   * A known number uses trackDriverWithDisposable and a first-time entry trackDriver; both pass
   * the request to the presenter's disposables.
   */
  @OnClick void onSubmitDriverNumber() {
    if (driverNumberKnown) {
      presenter.trackDriverWithDisposable(vDriverMobileNumber.getText().toString());
    } else {
      presenter.trackDriver(vDriverMobileNumber.getText().toString());
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      Uri contactUri = data.getData();
      if (contactUri != null) {
        String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
        Cursor contactsCursor =
            getActivity().getContentResolver().query(contactUri, projection, null, null, null);
        // moveToFirst is false for an empty result, and then the input field stays unchanged. Only
        // the first row's number is used.
        if (contactsCursor != null && contactsCursor.moveToFirst()) {
          int column = contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
          final String mobileNumber = contactsCursor.getString(column);
          // The picked number only fills the field; it is not submitted until the user taps
          // submit.
          vDriverMobileNumber.setText(presenter.normalizeMobile(mobileNumber));
        }
        // The cursor is closed whether or not a row was read.
        if (contactsCursor != null) {
          contactsCursor.close();
        }
      }
    }
  }

  /**
   * Shows the error views and ends the loading state that enableSubmit started.
   */
  @Override public void showNumberError() {
    vErrorIcon.setVisibility(View.VISIBLE);
    vErrorText.setVisibility(View.VISIBLE);
    vSubmitMobileNumber.setLoading(false);
  }

  @Override public void enableSubmit() {
    // Called at the start of every trackDriver call. Loading stays on until one of the three
    // result callbacks turns it off.
    vSubmitMobileNumber.setLoading(true);
  }

  @Override public void onTrackingSuccess(BaseResponseDto response, String ewbNumber) {
    // Hides error views that an earlier invalid entry may have left visible.
    vErrorText.setVisibility(View.GONE);
    vErrorIcon.setVisibility(View.GONE);
    vSubmitMobileNumber.setLoading(false);
    CommonLib.hideSoftKeyboard(getActivity());
    // SimTrackingActivity stores this number and fetches the bill again, then replaces this
    // fragment to match the new tracking state.
    listener.onBillNumberReceived(ewbNumber);
    application.connectionSubject.onNext(true);
  }

  @Override public void onTrackingError(Throwable e) {
    // The failure is only logged; no error view is shown, and the button leaves its loading state.
    logger.log("Unknown error during request", e);
    vSubmitMobileNumber.setLoading(false);
    CommonLib.hideSoftKeyboard(getActivity());
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Cancels requests still in flight so their callbacks no longer reach this fragment's views.
    presenter.dispose();
  }
}
