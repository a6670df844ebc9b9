/*
 * Robolectric tests that drive one e-way bill's detail screen against the test backend over HTTP.
 * Each test creates an active bill with BillsTestCase.bill, opens it with detail(), picks an
 * options-menu item through menu(), and acts on the dialog or activity that appears. It then
 * checks both the bill the backend now holds (backend.ewayBill) and what the screen shows.
 * Activities that the detail screen asks for are only recorded by Robolectric, so the tests start
 * them with start(nextActivity(...)) and hand their results back with receiveResult. settle() runs
 * pending work between steps.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.midezo.android.R;
import in.midezo.android.views.activities.EwayBillCancelActivity;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.activities.detail.ExtendValidityActivity;
import in.midezo.android.views.activities.homescreen.HomeActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BillDetailJobsTest extends BillsTestCase {

    /** The detail screen shows the bill's Part A, its Part B history and the tracking card. */
    @Test
    public void detailShowsTheBill() throws Exception {
        // A vehicle number makes the bill active rather than a Part A slip. The assertions below
        // rely on the FROM place (pin 560001, the account's gstin) and the TO place (pin 570001)
        // that BillsTestCase sets up before each test.
        String number = bill("KA01AB1234");
        EwayBillDetailActivity detail = detail(number);

        assertEquals(number, ((TextView) detail.findViewById(R.id.ebill_number_text)).getText().toString());
        // These texts all come from the request bill() sends: "TO place" is the name place() gives
        // the TO warehouse, and "INV1" is the first document number of a fresh test instance.
        // "1006 - Rice" comes from HSN code 1006.
        assertTrue(texts(detail.findViewById(R.id.part_a_details_container)).containsAll(Arrays.asList(
                "TO place", "Mysuru, Karnataka", "Tax Invoice", "INV1", "1006 - Rice", "Outward - Supply")));
        List<String> partB = texts(detail.findViewById(R.id.partBLayout));
        // Passing the collected texts as the message shows what the Part B layout held if the
        // check fails.
        assertTrue(partB.toString(), partB.containsAll(Arrays.asList("Road", "Bengaluru Urban", gstin)));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.tracking_parent)).getChildCount());
        // The cancelled stamp stays hidden on an active bill; the cancel test checks that it turns
        // visible.
        assertEquals(View.GONE, detail.findViewById(R.id.cancelImage).getVisibility());
    }

    /** Share sends the bill's share link, which downloads the PDF without logging in. */
    @Test
    public void shareSendsTheShareLink() throws Exception {
        String number = bill("KA01AB1234");
        EwayBillDetailActivity detail = detail(number);

        // menu() returns false when the item is missing or hidden, so wrapping it in assertTrue
        // fails the test instead of skipping the step.
        assertTrue(menu(detail, R.id.share));
        Intent chooser = nextActivity(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser, as the EXTRA_TEXT of the wrapped
        // EXTRA_INTENT.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The connection sends no access token, so a PDF content type shows the link works without
        // a login.
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        assertEquals("application/pdf", c.getContentType());
    }

    /** Reject asks first, then rejects the bill and returns to home. */
    @Test
    public void rejectClosesTheBill() throws Exception {
        String number = bill("KA01AB1234");
        EwayBillDetailActivity detail = detail(number);

        assertTrue(menu(detail, R.id.reject));
        // The first dialog is the confirmation; its button is found by the text of the yes string.
        click(find(ShadowDialog.getLatestDialog(), detail.getString(R.string.yes)));
        // Status 0 is the closed state; cancelling also leaves this value, while an active bill
        // holds 1.
        assertEquals(0, backend.ewayBill(number).get("status").getAsInt());
        // The message stays until it is closed; then home comes forward.
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(texts(message.getWindow().getDecorView()).contains(detail.getString(R.string.rejected_eway_bill_successfully)));
        // Home is not started until the success message is dismissed, so the detail screen must
        // still be open here.
        assertFalse(detail.isFinishing());
        message.dismiss();
        // Lets the dismiss callback run before the next started activity is read.
        settle();
        assertEquals(HomeActivity.class.getName(), nextActivity(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    /** Download queues the PDF with the app's headers; its completion posts a notice that opens it. */
    @Test
    public void downloadQueuesThePdfAndNotifiesWhenDone() throws Exception {
        String number = bill("KA01AB1234");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Downloads folder lies in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The screen is opened only after the permission and the Downloads folder are in place.
        EwayBillDetailActivity detail = detail(number);

        assertTrue(menu(detail, R.id.download));
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        DownloadManager.Request request = null;
        // Request ids are not known in advance, so ids are probed upward from 0 until one returns
        // a request. Since exactly one request was counted, the first hit is that request.
        for (long id = 0; request == null; id++) request = shadow.getRequest(id);
        ShadowDownloadManager.ShadowRequest queued = shadowOf(request);
        // what DownloadManager then does: fetch the URL with the request's headers into the file
        HttpURLConnection c = (HttpURLConnection) new URL(queued.getUri().toString()).openConnection();
        // The Robolectric shadow never fetches anything, so the test copies the file itself using
        // the headers the app attached to the request.
        for (Pair<String, String> header : queued.getRequestHeaders()) c.setRequestProperty(header.first, header.second);
        File file = new File(queued.getDestination().getPath());
        // The destination folder may not exist yet under Robolectric's storage, and Files.copy
        // does not create parent folders.
        file.getParentFile().mkdirs();
        try (InputStream in = c.getInputStream()) {
            Files.copy(in, file.toPath());
        }
        // The status is set before the completion broadcast, so whatever handles the broadcast
        // finds a successful download.
        queued.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();

        Notification notice = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("ewaybill_" + number, shadowOf(notice).getContentTitle().toString());
        // A real PDF starts with the four ASCII bytes "%PDF", which confirms the copied body is
        // the document itself.
        assertEquals("%PDF", new String(Files.readAllBytes(file.toPath()), 0, 4, "US-ASCII"));
    }

    /** Update transporter takes a 15-character id and sets it on a bill that has none. */
    @Test
    public void updateTransporterSetsTheTransporterId() throws Exception {
        String number = bill("KA01AB1234");
        EwayBillDetailActivity detail = detail(number);

        assertTrue(menu(detail, R.id.update_transporter));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_transporter)).setText("33aaaad0004d1z9");
        click(form.findViewById(R.id.updateTransporterSubmit));
        assertEquals("33AAAAD0004D1Z9", backend.ewayBill(number).getAsJsonObject("transporterDetailsDto").get("gstin").getAsString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(detail.getString(R.string.updated_transporter_successfully)));
    }

    /** Cancel takes a reason, cancels the bill, and the detail screen shows it cancelled. */
    @Test
    public void cancelTakesAReasonAndCancelsTheBill() throws Exception {
        String number = bill("KA01AB1234");
        EwayBillDetailActivity detail = detail(number);

        assertTrue(menu(detail, R.id.cancel));
        Intent opened = nextActivity(detail);
        EwayBillCancelActivity cancel = start(opened);
        RadioGroup reasons = cancel.findViewById(R.id.rg_cancellation_reasons);
        // Reason "2" is submitted without remarks. BillRulesTest shows that reason "4" needs
        // remarks.
        click(reasons.findViewWithTag("2"));
        click(cancel.findViewById(R.id.submit_container));

        assertEquals(cancel.getString(R.string.cancel_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.ewayBill(number).get("status").getAsInt());
        assertTrue(cancel.isFinishing());
        // The cancel activity's result is delivered by hand, as Android would deliver it when the
        // activity finished.
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancelImage).getVisibility());
        // After handling the cancel result, the detail screen sets its own result code to 302 for
        // whoever opened it.
        assertEquals(302, shadowOf(detail).getResultCode());
    }

    /** Extend validity, near the end of the validity, takes a reason, state, distance and remarks. */
    @Test
    public void extendValidityExtendsTheBill() throws Exception {
        String number = bill("KA01AB1234");
        long validity = backend.ewayBill(number).get("validity").getAsLong();
        // Moves the backend clock so the bill has four hours of validity left. For example, with
        // validity at now + 24 h, shift = 24 h − 4 h = 20 h, and the backend's time becomes
        // validity − 4 h.
        long shift = validity - System.currentTimeMillis() - 4 * 3600000L;
        backend.advanceTime(shift);
        try {
            EwayBillDetailActivity detail = detail(number);
            assertTrue(menu(detail, R.id.extend));
            Intent opened = nextActivity(detail);
            ExtendValidityActivity extend = start(opened);
            click(extend.findViewById(R.id.tv_select_reason));
            // The reason is picked in its dialog by its visible text "99".
            click(find(ShadowDialog.getLatestDialog(), "99"));
            advance(300);
            choose(extend.findViewById(R.id.tv_from), "Karnataka");
            ((EditText) extend.findViewById(R.id.et_remarks)).setText("Truck broke down");
            // A remaining distance longer than the bill's: the backend's message.
            ((EditText) extend.findViewById(R.id.et_distance)).setText("99999");
            click(extend.findViewById(R.id.submit));
            settle();
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Enter the remaining distance, 1 to "));
            ((EditText) extend.findViewById(R.id.et_distance)).setText("");
            // Clearing the distance disables submit, so an empty distance never reaches the
            // backend.
            assertFalse(extend.findViewById(R.id.submit).isEnabled());
            ((EditText) extend.findViewById(R.id.et_distance)).setText("120");
            click(extend.findViewById(R.id.submit));

            JsonObject extended = backend.ewayBill(number);
            // A later validity than the one read before the clock shift shows the extension was
            // saved.
            assertTrue(extended.get("validity").getAsLong() > validity);
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(extend.getString(R.string.validity_updated_successfully)));
            shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(extend).getResultIntent());
            settle();
            // After an extension result, the detail screen's result code is 301, distinct from the
            // 302 it sets after a cancel.
            assertEquals(301, shadowOf(detail).getResultCode());
            // The refreshed bill replaces the rows shown before.
            assertEquals(1, Collections.frequency(texts(detail.findViewById(R.id.part_a_details_container)), "INV1"));
        } finally {
            // Undoes the clock shift even when an assertion fails, so later tests see the
            // backend's normal time.
            backend.advanceTime(-shift);
        }
    }
}
