/*
 * Checks the rules that decide what a bill offers. The tracking state comes from its trackingDto,
 * through EwayBillModel and SimTrackingCard. The detail menu depends on the bill's state, and the
 * cancel screen asks for remarks only for some reasons. Tracking states are built from small JSON
 * strings without the backend. The menu and cancel tests create bills through BillsTestCase and
 * read the screens as in the job tests.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.activities.EwayBillCancelActivity;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.activities.homescreen.model.EwayBillModel;
import in.midezo.android.views.activities.simtracking.model.DriverNumberUnavailableStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingInvalid;
import in.midezo.android.views.activities.simtracking.model.TrackingNotEnabledStateModel;
import in.midezo.android.views.activities.simtracking.model.TrackingState;
import in.midezo.android.views.activities.simtracking.model.TrackingStatusUnknownStateModel;
import in.midezo.android.views.components.SimTrackingCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BillRulesTest extends BillsTestCase {

    /**
     * Builds the smallest DTO with bill number "1". A null argument leaves out the trackingDto key
     * entirely rather than setting it to null.
     */
    private static TrackingState state(String trackingJson) {
        String json = "{\"ewaybillNo\":\"1\"" + (trackingJson == null ? "" : ",\"trackingDto\":" + trackingJson) + "}";
        return new EwayBillModel(new Gson().fromJson(json, EwayBillResponseDto.class)).getTrackingState();
    }

    private static List<String> card(TrackingState state) {
        // The card only needs a context, so a plain throwaway Activity is set up for each call.
        SimTrackingCard card = new SimTrackingCard(Robolectric.buildActivity(Activity.class).setup().get());
        card.setTracking(state);
        return texts(card);
    }

    /** A bill's tracking details give its tracking state, and the tracking card shows each state. */
    @Test
    public void trackingStateAndCardFollowTheTrackingDetails() {
        // The states form a ladder. With no trackingDto the state is invalid. Without a driver
        // phone it is driver unavailable. With a phone but tracking off it is not enabled. With
        // tracking on but no truck location it is unknown. Adding currentTruckLocation makes it
        // enabled.
        assertTrue(state(null) instanceof TrackingInvalid);
        TrackingState noDriver = state("{\"hasDriverEnabledTracking\":false}");
        assertTrue(noDriver instanceof DriverNumberUnavailableStateModel);
        assertTrue(card(noDriver).contains(app().getString(R.string.enter_driver_number)));
        TrackingState notEnabled = state("{\"driverPhoneNumber\":\"9123456780\",\"hasDriverEnabledTracking\":false}");
        assertTrue(notEnabled instanceof TrackingNotEnabledStateModel);
        assertTrue(card(notEnabled).contains(app().getString(R.string.request_driver_activate_tracking)));
        TrackingState unknown = state("{\"driverPhoneNumber\":\"9123456780\",\"hasDriverEnabledTracking\":true}");
        assertTrue(unknown instanceof TrackingStatusUnknownStateModel);
        assertTrue(card(unknown).contains(app().getString(R.string.tracking_location_pending)));
        TrackingState enabled = state("{\"driverPhoneNumber\":\"9123456780\",\"hasDriverEnabledTracking\":true,"
                + "\"currentTruckLocation\":{\"locationName\":\"Hassan\",\"eta\":\"5:10 PM, 19 Dec\",\"status\":\"DELAY\",\"lastSeenTime\":1}}");
        assertEquals("5:10 PM, 19 Dec", ((TrackingEnabledStateModel) enabled).getCurrentTruckLocation().getEta());
        List<String> shown = card(enabled);
        assertTrue(shown.contains("Hassan"));
        // The location's "DELAY" status is shown as the tracking-delay text.
        assertTrue(shown.contains(app().getString(R.string.tracking_delay)));
    }

    private static List<Integer> visibleItems(Activity activity) {
        // The menu is invalidated and the looper settled so that it is rebuilt for the bill's
        // current state before its items are read.
        activity.invalidateOptionsMenu();
        settle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        List<Integer> out = new ArrayList<>();
        // A missing menu yields an empty list, which counts as offering nothing.
        for (int i = 0; menu != null && i < menu.size(); i++) if (menu.getItem(i).isVisible()) out.add(menu.getItem(i).getItemId());
        return out;
    }

    /** The detail menu offers what the config lists for the bill's state, the transporter only while none is set; a cancelled bill offers nothing. */
    @Test
    public void detailMenuFollowsTheBillsState() throws Exception {
        // A Part A slip, with no vehicle, offers share and cancel but not download, extend, reject
        // or transporter update.
        List<Integer> partA = visibleItems(detail(bill(null)));
        assertTrue(partA.contains(R.id.share) && partA.contains(R.id.cancel));
        assertFalse(partA.contains(R.id.download) || partA.contains(R.id.extend) || partA.contains(R.id.reject) || partA.contains(R.id.update_transporter));

        String number = bill("KA01AB1234");
        List<Integer> active = visibleItems(detail(number));
        assertTrue(active.contains(R.id.download) && active.contains(R.id.extend) && active.contains(R.id.reject) && active.contains(R.id.update_transporter));

        JsonObject cancel = new Gson().fromJson("{\"type\":\"CANCEL\",\"data\":{\"reason\":\"1\"}}", JsonObject.class);
        call("PUT", "v2/ewaybill/" + number, cancel);
        // After the backend cancels the bill, a freshly opened detail screen shows no visible item
        // at all.
        assertEquals(new ArrayList<Integer>(), visibleItems(detail(number)));
    }

    /** Cancelling asks for remarks only for the reasons that need them, and a refused cancel leaves the bill active. */
    @Test
    public void cancelAsksRemarksOnlyForReasonsThatNeedThem() throws Exception {
        String number = bill("KA01AB1234");
        EwayBillDetailActivity detail = detail(number);
        assertTrue(menu(detail, R.id.cancel));
        EwayBillCancelActivity cancel = start(nextActivity(detail));
        RadioGroup reasons = cancel.findViewById(R.id.rg_cancellation_reasons);
        TitleEdittext remarks = cancel.findViewById(R.id.et_remarks);

        click(reasons.findViewWithTag("1"));
        // Reason 1 hides the remarks field; reason 4 shows it.
        assertEquals(View.GONE, remarks.getVisibility());
        click(reasons.findViewWithTag("4"));
        assertEquals(View.VISIBLE, remarks.getVisibility());
        click(cancel.findViewById(R.id.submit_container));
        // Reason 4 with empty remarks is refused: the failure toast shows, the screen stays open,
        // and the bill keeps status 1 (active).
        assertEquals(cancel.getString(R.string.cancel_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());
        assertEquals(1, backend.ewayBill(number).get("status").getAsInt());

        remarks.getEditText().setText("Wrong consignee");
        // The same reason with remarks filled in is accepted, closes the screen, and sets the
        // bill's status to 0.
        click(cancel.findViewById(R.id.submit_container));
        assertTrue(cancel.isFinishing());
        assertEquals(0, backend.ewayBill(number).get("status").getAsInt());
    }
}
