/*
 * Hosts the tracking flow for one e-way bill and switches its content between the number-entry
 * fragment and the status fragment. It starts either from a bill response passed in the intent or
 * from a bill number whose bill it fetches. Both paths end in showTrackingState, which builds an
 * EwayBillModel and picks the fragment from the model's tracking state. The fragments call back
 * through SimTrackingListener: a received bill number triggers a new fetch, and showNumberEntry
 * swaps in the entry screen. On back it returns the latest model as the activity result.
 */
package in.midezo.android.views.activities.simtracking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.ResultCallback;
import in.midezo.android.utils.deepLink.WebDeepLink;
import in.midezo.android.views.activities.homescreen.model.EwayBillModel;
import in.midezo.android.views.activities.simtracking.model.TrackingState;
import in.midezo.android.views.activities.simtracking.model.TrackingStateDispatcher;

import io.reactivex.functions.Consumer;

@WebDeepLink({ "/trackvehicle", "trackvehicle" })
public class SimTrackingActivity extends TrackedActivity implements SimTrackingListener {

  // Null until showTrackingState's subscriber first runs. showNumberEntry and onBackPressed both
  // read it.
  @Nullable private EwayBillModel ewayBillModel;
  // Set from the intent extra or by loadEwayBill; showTrackingState builds the model from
  // whichever value is current.
  @NonNull private EwayBillResponseDto ewayBillResponse;
  private String billNumber;

  @Override @SuppressLint("CheckResult") protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // If the intent holds both extras, both branches run: the passed bill is shown first, then
    // fetched again by number. If it holds neither, no fragment is ever added.
    if (intent != null && intent.hasExtra("part_a_or_ewaybill")) {
      this.ewayBillResponse =
          (EwayBillResponseDto) intent.getSerializableExtra("part_a_or_ewaybill");
      if (this.ewayBillResponse == null) {
        throw new IllegalStateException("Should not open SimTrackingActivity without EwayBill");
      }
      showTrackingState();
    }
    if (intent != null && intent.hasExtra("intent_bill_no")) {
      this.billNumber = intent.getStringExtra("intent_bill_no");
      // isEmpty is true for both null and "", so either value throws.
      if (TextUtils.isEmpty(this.billNumber)) {
        throw new IllegalStateException("Should not open SimTrackingActivity without EwayBill no");
      }
      loadEwayBill();
    }
  }

  private void loadEwayBill() {
    // The fetched response replaces the stored one before showTrackingState runs, so the model is
    // rebuilt from the fresh copy. Failures go to errorHandler and leave the current screen as it
    // is.
    addDisposable(requestExecutor.execute(this, ewayBillRequests.fetchEwayBill(billNumber)).subscribe(ewayBillResponse -> {
      this.ewayBillResponse = ewayBillResponse;
      showTrackingState();
    }, e -> errorHandler.handle(this, e)));
  }

  // Replaces the content with the number entry fragment for the current model. Before a model has
  // been built, it does nothing.
  @Override public void showNumberEntry() {
    if (this.ewayBillModel != null) {
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction transaction = fm.beginTransaction();
      EnterSimTrackingNumberFragment fragment =
          EnterSimTrackingNumberFragment.newInstance(this.ewayBillModel);
      transaction.replace(R.id.contentView, fragment);
      transaction.commit();
    }
  }

  @Override public void onBillNumberReceived(String ewbNumber) {
    // After a successful tracking request, the bill is fetched again so the content matches the
    // server's new tracking state.
    this.billNumber = ewbNumber;
    loadEwayBill();
  }

  @Override public void onValue(String key, Object value) {
    addProperty(key, value);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_sim_tracking;
  }

  @Override protected boolean hasToolbar() {
    return true;
  }

  @Override public void onBackPressed() {
    Intent result = new Intent();
    // If back is pressed before the first model is built, the result extra holds null.
    result.putExtra("SIM_TRACKING_DATA_ACTIVITY_RESULT", ewayBillModel);
    setResult(RESULT_OK, result);
    CommonLib.hideSoftKeyboard(this);
    super.onBackPressed();
  }

  // Refresh Current Bill related information.
  void showTrackingState() {
    // The response is captured when this line runs. Because observeOn comes before map, both the
    // EwayBillModel constructor and the subscriber run on the main thread.
    addDisposable(io.reactivex.Observable.just(ewayBillResponse)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map(EwayBillModel::new)
        .subscribe((Consumer<EwayBillModel>) model -> {
          ewayBillModel = model;
          // Set Title
          String partA = ewayBillModel.getEwayBillDto().getTransporterDetailsDto().getPartADriver();
          setToolbarTitle(partA);

          FragmentManager fm = getSupportFragmentManager();
          final FragmentTransaction transaction = fm.beginTransaction();
          // One callback serves all three states that have a driver number, and each of them shows
          // the status fragment. The transaction is started before dispatch and committed only in
          // the branch that runs.
          ResultCallback<TrackingState> trackingstatus = state -> {
            SimTrackingStatusFragment fragment = SimTrackingStatusFragment.newInstance(model);
            transaction.replace(R.id.contentView, fragment);
            transaction.commit();
          };
          TrackingStateDispatcher.dispatch(model.getTrackingState(), invalid -> {
                throw new IllegalStateException("This fragment doesn't handle invalid tracking state.");
              }, notenabled -> {
                EnterSimTrackingNumberFragment fragment =
                    EnterSimTrackingNumberFragment.newInstance(model);
                transaction.replace(R.id.contentView, fragment);
                transaction.commit();
              }, trackingstatus, trackingstatus, trackingstatus);
        }, (Consumer<Throwable>) e -> {
          // Errors from building the model arrive here and go to errorHandler.
          errorHandler.handle(this, e);
        }));
  }
}
