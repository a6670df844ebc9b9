/*
 * Robolectric tests of the bill lists reached from home: the Part A and e-way bill tabs with their
 * counts and paging, the one-time scheduled notice, the closed-bills list, and the
 * vehicle-tracking list. Each test creates its bills through BillsTestCase (a null vehicle gives a
 * Part A slip), launches HomeActivity or the target screen, and reads row texts and tab titles.
 * Intents the screens fire are read with nextActivity and, where needed, started with start().
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.views.activities.DynamicViewActivity;
import in.midezo.android.utils.deepLink.ActivityRouter;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.activities.EwayBillHistoryActivity;
import in.midezo.android.views.activities.homescreen.AppSession;
import in.midezo.android.views.activities.homescreen.HomeActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BillListJobsTest extends BillsTestCase {

    /**
     * Tab titles live in a custom view, and each title carries the tab's count in parentheses.
     */
    private static String tabTitle(HomeActivity home, int tab) {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(R.id.title)).getText().toString();
    }

    /** The home tabs list Part A slips and e-way bills a page at a time, with their counts. */
    @Test
    public void homeListsBillsByTabWithPagingRefreshAndCounts() throws Exception {
        String slip = bill(null);
        for (int i = 0; i < 12; i++) bill("KA01AB" + (1000 + i));
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(app(), false));

        assertEquals(home.getString(R.string.part_a_slips) + "(1)", tabTitle(home, 0));
        // Twelve active bills exist but the tab shows 10, so the count reflects the rows loaded so
        // far, one page of ten.
        assertEquals(home.getString(R.string.e_way_bills) + "(10)", tabTitle(home, 1));
        assertTrue(texts(list(home, EwayBillType.PARTA)).contains(home.getString(R.string.ewb, slip)));

        RecyclerView active = list(home, EwayBillType.ACTIVE_EWAY);
        // Position 9 is the last loaded row; scrolling to it loads the next page, and the count
        // rises to 12.
        active.scrollToPosition(9);
        settle();
        assertEquals(home.getString(R.string.e_way_bills) + "(12)", tabTitle(home, 1));

        String newer = bill(null);
        // Raising the refresh flag makes home reload from the first page. The e-way bill count
        // falls back to 10, and the new slip brings the slip count to 2.
        AppSession.setRefreshRequired(true);
        settle();
        assertEquals(home.getString(R.string.part_a_slips) + "(2)", tabTitle(home, 0));
        assertEquals(home.getString(R.string.e_way_bills) + "(10)", tabTitle(home, 1));

        RecyclerView partA = list(home, EwayBillType.PARTA);
        // Row 0 holds the newer slip, which the intent check below confirms, so the Part A list is
        // newest first.
        click(partA.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eway_bill_content));
        Intent detail = nextActivity(home);
        assertEquals(EwayBillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newer, ((EwayBillResponseDto) detail.getSerializableExtra("intent_ewaybill_detail")).getEwaybillNo());
    }

    /** A scheduled notice the backend holds opens over home once, and is not shown again. */
    @Test
    public void homeShowsTheScheduledNoticeOnce() throws Exception {
        // The current time serves as the notice id, so this test's notice does not collide with
        // one already held.
        long id = System.currentTimeMillis();
        backend.addScheduledNotification(id, "{\"type\":\"TextView\",\"text\":\"GST portal down tonight\"}", true);
        try {
            Intent notice = nextActivity(launch(HomeActivity.class, HomeActivity.createIntent(app(), false)));
            assertEquals(DynamicViewActivity.class.getName(), notice.getComponent().getClassName());
            ActivityController<DynamicViewActivity> shown = Robolectric.buildActivity(DynamicViewActivity.class, notice).setup();
            assertTrue(texts(shown.get().getWindow().getDecorView()).contains("GST portal down tonight"));
            // The notice screen is paused and stopped before home is launched again; the second
            // launch must then open nothing.
            shown.pause().stop();

            assertEquals(null, nextActivity(launch(HomeActivity.class, HomeActivity.createIntent(app(), false))));
        } finally {
            // Removes the last entry of the backend's scheduled notices, where the notice above is
            // taken to sit, so later tests open home without it.
            backend.settings().getAsJsonArray("scheduledNotifications").remove(backend.settings().getAsJsonArray("scheduledNotifications").size() - 1);
        }
    }

    /** The closed-bills link on home opens the list of cancelled and expired bills. */
    @Test
    public void closedBillsLinkListsCancelledBills() throws Exception {
        String active = bill("KA01AB1234");
        String cancelled = bill("KA01AB1235");
        JsonObject cancel = new JsonObject();
        cancel.addProperty("type", "CANCEL");
        cancel.add("data", new JsonParser().parse("{\"reason\":\"1\"}"));
        // Cancels through the same PUT body the cancel screen sends, with reason 1.
        call("PUT", "v2/ewaybill/" + cancelled, cancel);
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(app(), false));

        click(home.findViewById(R.id.closed_bills));
        Intent closed = nextActivity(home);
        assertEquals(EwayBillHistoryActivity.class.getName(), closed.getComponent().getClassName());
        List<String> shown = texts(start(closed).findViewById(R.id.recyclerView));
        assertTrue(shown.contains(home.getString(R.string.ewb, cancelled)));
        assertFalse(shown.contains(home.getString(R.string.ewb, active)));
    }

    /** The vehicle-tracking list shows each active bill's tracking card and filters by ETA. */
    @Test
    public void trackingListShowsTrackingCardsAndFiltersByEta() throws Exception {
        String untracked = bill("KA01AB1234");
        String tracked = bill("KA01AB1235");
        JsonObject track = new JsonObject();
        track.addProperty("ewbNumber", Long.parseLong(tracked));
        track.addProperty("phoneNumber", "9123456780");
        // Registering a driver phone number starts tracking, and the backend answers with the
        // truck location, whose eta the list must show.
        String eta = call("POST", "v2/track", track).getAsJsonObject("currentTruckLocation").get("eta").getAsString();
        // The tracking screen's class is resolved from its deep-link route and started directly.
        Activity screen = start(new Intent(app(), ActivityRouter.getInstance().getActivityClass("ewb://trackvehicle")));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> trackedRow = row(list, 0);
        assertTrue(trackedRow.containsAll(Arrays.asList(screen.getString(R.string.ewb, tracked), eta, "Bengaluru Urban", "Bengaluru Urban, Karnataka")));
        List<String> untrackedRow = row(list, 1);
        // The untracked bill sits in row 1 after the tracked one, and its card asks for a driver
        // number.
        assertTrue(untrackedRow.containsAll(Arrays.asList(screen.getString(R.string.ewb, untracked), screen.getString(R.string.enter_driver_number))));

        ((EditText) screen.findViewById(R.id.et_search)).setText(eta.substring(0, 4));
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains(screen.getString(R.string.ewb, tracked)));
        assertFalse(texts(list).contains(screen.getString(R.string.ewb, untracked)));
    }
}
