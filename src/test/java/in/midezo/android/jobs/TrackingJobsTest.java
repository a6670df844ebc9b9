/*
 * Exercises SIM-based truck tracking from a bill's detail screen. A short driver number is refused
 * and a ten-digit one accepted, and the result flows back to the detail screen. The backend clock
 * is then moved past the consent window, and the reopened tracking screen shows location and
 * timing. Backend settings and clock are changed inside try and reset in finally.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.midezo.android.R;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.activities.simtracking.SimTrackingActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TrackingJobsTest extends BillsTestCase {

    /**
     * From the bill's tracking card the user enters the driver's number; the screen then
     * shows the driver's number and whom the driver calls to turn tracking on, and once the
     * driver has, where the truck is and whether it is on time.
     */
    @Test
    public void trackTheTruckByTheDriversNumber() throws Exception {
        String number = bill("KA01AB1234");
        backend.settings().addProperty("driverConsentMinutes", 30);
        // moved stays zero until the clock is moved, so the finally rewinds only what was
        // advanced.
        long moved = 0;
        try {
            EwayBillDetailActivity detail = detail(number);
            ViewGroup card = detail.findViewById(R.id.tracking_parent);
            // The card's first child opens the tracking screen; the same intent is kept so the
            // screen can be started again later.
            click(card.getChildAt(0));
            Intent opened = nextActivity(detail);
            SimTrackingActivity tracking = start(opened);

            EditText driver = tracking.findViewById(R.id.driver_mobile_number);
            driver.setText("12345");
            click(tracking.findViewById(R.id.submit_driver_number));
            // Five digits are refused and the error text appears; the ten-digit number below is
            // then accepted.
            assertEquals(View.VISIBLE, tracking.findViewById(R.id.error_info_text).getVisibility());
            driver.setText("9123456780");
            click(tracking.findViewById(R.id.submit_driver_number));

            assertEquals("9123456780", ((EditText) tracking.findViewById(R.id.driver_mobile_number)).getText().toString());
            assertTrue(texts(tracking.findViewById(R.id.bottom_container_view)).contains("+91 7000000101 (Tracking line 1)"));
            tracking.onBackPressed();
            // The tracking screen's result intent is handed to the detail screen by hand, which
            // drives the detail's result handling.
            shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(tracking).getResultIntent());
            settle();
            assertEquals(301, shadowOf(detail).getResultCode());
            assertTrue(texts(card).contains(detail.getString(R.string.request_driver_activate_tracking)));

            // 31 minutes is 1,860,000 ms, one minute past the 30 set as driverConsentMinutes
            // above.
            moved = 31 * 60000L;
            backend.advanceTime(moved);
            tracking = start(opened);
            List<String> shown = texts(tracking.findViewById(R.id.bottom_container_view));
            String status = backend.ewayBill(number).getAsJsonObject("trackingDto").getAsJsonObject("currentTruckLocation").get("status").getAsString();
            // The expected label follows the status the backend computed, which may be on time,
            // delayed or early.
            int statusText = status.equals("ON_TIME") ? R.string.tracking_on_time : status.equals("DELAY") ? R.string.tracking_delay : R.string.tracking_arriving_early;
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Bengaluru Urban", tracking.getString(statusText))));
        } finally {
            backend.settings().addProperty("driverConsentMinutes", 0);
            // A negative advance rewinds the backend clock by the same amount.
            backend.advanceTime(-moved);
        }
    }
}
