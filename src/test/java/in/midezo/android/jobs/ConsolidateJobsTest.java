/*
 * Drives e-way bill consolidation through the app's screens and checks the result in the backend's
 * stored bills. Bills are made with bill(...), and each screen is started with the intent the one
 * before it started. That chain only works in the order a user would tap through, so the steps of
 * a test cannot be reordered. Results are read back either over HTTP (members, consolidated) or
 * straight from the backend's stored bill (vehicleOf).
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.midezo.android.R;
import in.midezo.android.data.EwayBillConsolidateResponseDto;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.views.activities.ConsolidateSuggestionActivity;
import in.midezo.android.views.activities.ConsolidatedEwayBillDetailActivity;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.activities.UpdateVehicleNumberActivity;
import in.midezo.android.views.activities.detail.RegenerateEWayBillActivity;
import in.midezo.android.views.activities.homescreen.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class ConsolidateJobsTest extends BillsTestCase {

    /**
     * Returns the transporter block of the backend's stored bill; for a Part A slip with no
     * vehicle its vehicleNumber is absent, so get returns null, as the second test relies on.
     */
    private JsonObject vehicleOf(String number) {
        return backend.ewayBill(number).getAsJsonObject("transporterDetailsDto");
    }

    /**
     * Collects the ewaybillNo of each entry in data.ewaybills of the consolidated bill's GET
     * response, in response order; callers compare the list as a set, so order does not matter.
     */
    private List<String> members(String consolidated) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : call("GET", "v2/ewaybill/consolidated/" + consolidated, null).getAsJsonObject("data").getAsJsonArray("ewaybills"))
            out.add(e.getAsJsonObject().get("ewaybillNo").getAsString());
        return out;
    }

    /** Consolidates the bills over HTTP, as the app does, and returns the consolidated bill's number. */
    private String consolidated(String vehicle, String... numbers) throws Exception {
        // The body starts from a fixed template with transportationMode 0; bill numbers are then
        // added as JSON numbers, so each one must parse as a long, or NumberFormatException is
        // thrown before any request goes out.
        JsonObject body = new JsonParser().parse("{\"type\":\"CONSOLIDATE\",\"data\":{\"transportationMode\":0}}").getAsJsonObject();
        JsonArray list = new JsonArray();
        for (String n : numbers) list.add(Long.parseLong(n));
        body.getAsJsonObject("data").add("eWayBillNumberList", list);
        body.getAsJsonObject("data").addProperty("vehicleNo", vehicle);
        // The new consolidated bill's number is read from data.ewaybillDetails.ewaybillNo of the
        // POST response.
        return call("POST", "v2/ewaybill/", body).getAsJsonObject("data").getAsJsonObject("ewaybillDetails").get("ewaybillNo").getAsString();
    }

    /** From a bill's menu, the user picks bills among the suggestions, gives the vehicle, and gets the consolidated bill. */
    @Test
    public void consolidateChoosesBillsAndMakesTheConsolidatedBill() throws Exception {
        String base = bill("KA01AB1234");
        String other = bill("KA01AB2000");
        // Three bills exist for this test, and the suggestion list is expected to show all three,
        // though only two end up consolidated.
        String slip = bill(null);
        EwayBillDetailActivity detail = detail(base);

        assertTrue(menu(detail, R.id.consolidate));
        ConsolidateSuggestionActivity suggestions = start(nextActivity(detail));
        RecyclerView list = suggestions.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(suggestions.getString(R.string.selected, "1"), suggestions.getSupportActionBar().getTitle().toString());
        // The bill started from comes first, preselected; then the others, newest first.
        list.scrollToPosition(2);
        // Scrolling lays out row 2 and settle lets that layout run;
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        settle();
        // By the order above, row 1 holds slip, made last, and row 2 holds other, so this tap adds
        // other and the title goes from 1 to 2 selected.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(suggestions.getString(R.string.selected, "2"), suggestions.getSupportActionBar().getTitle().toString());
        click(suggestions.findViewById(R.id.doneButton));

        UpdateVehicleNumberActivity vehicle = start(nextActivity(suggestions));
        ((EditText) vehicle.findViewById(R.id.et_vehicle_no)).setText("ka09xy9876");
        // The number was typed in lower case; the final assertion expects it upper-cased on the
        // stored bill.
        click(vehicle.findViewById(R.id.submit));
        Intent shown = nextActivity(vehicle);
        assertEquals(ConsolidatedEwayBillDetailActivity.class.getName(), shown.getComponent().getClassName());
        // The consolidated bill's number comes from the DTO the vehicle screen put on the intent,
        // and its members are then checked against the backend.
        String made = ((EwayBillConsolidateResponseDto) shown.getSerializableExtra("intent_ewaybill_detail_consolidated")).getData().getEwayBill().getEwayBillNumber();
        assertEquals(new HashSet<>(Arrays.asList(base, other)), new HashSet<>(members(made)));
        // A member bill's own transporter record carries the new vehicle, not just the
        // consolidated bill.
        assertEquals("KA09XY9876", vehicleOf(base).get("vehicleNumber").getAsString());
    }

    /** The vehicle screen refuses a malformed number on its field, and a good one gives a Part A slip its Part B. */
    @Test
    public void updateVehicleChecksTheNumberAndCompletesPartB() throws Exception {
        String slip = bill(null);
        Intent intent = new Intent(app(), UpdateVehicleNumberActivity.class);
        // The vehicle screen is launched directly with a one-number list extra, skipping the
        // suggestion screen.
        intent.putExtra("consolidated_ewaybills_object", new ArrayList<>(Arrays.asList(slip)));
        UpdateVehicleNumberActivity vehicle = launch(UpdateVehicleNumberActivity.class, intent);
        EditText number = vehicle.findViewById(R.id.et_vehicle_no);

        // Three characters fail the vehicle number format, so the error sits on the field and the
        // slip keeps no vehicleNumber.
        number.setText("KA1");
        click(vehicle.findViewById(R.id.submit));
        assertEquals("Enter a valid vehicle number, e.g. KA01AB1234", number.getError().toString());
        assertEquals(null, vehicleOf(slip).get("vehicleNumber"));

        number.setText("KA05MN4321");
        click(vehicle.findViewById(R.id.submit));
        assertEquals("KA05MN4321", vehicleOf(slip).get("vehicleNumber").getAsString());
        // A validity field is expected on the slip once its vehicle is set.
        assertTrue(backend.ewayBill(slip).has("validity"));
    }

    /** A consolidated bill in the home list opens its own detail, which lists and opens its bills. */
    @Test
    public void consolidatedBillOpensFromHomeWithItsBills() throws Exception {
        String first = bill("KA01AB1234");
        String second = bill("KA01AB1235");
        String made = consolidated("KA09XY9876", first, second);
        HomeActivity home = launch(HomeActivity.class, HomeActivity.createIntent(app(), true));

        RecyclerView active = list(home, EwayBillType.ACTIVE_EWAY);
        // The consolidated bill is expected as row 0 of the active list, its first text formatted
        // with R.string.cewb and the bill's number.
        assertEquals(home.getString(R.string.cewb, made), row(active, 0).get(0));
        click(active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eway_bill_content));
        ConsolidatedEwayBillDetailActivity shown = start(nextActivity(home));

        // The info container must show the bill's number, its vehicle and the state name.
        assertTrue(texts(shown.findViewById(R.id.info_container)).containsAll(Arrays.asList(made, "KA09XY9876", "Karnataka")));
        ViewGroup bills = shown.findViewById(R.id.eway_bills_layout);
        assertTrue(texts(bills).containsAll(Arrays.asList(first, second)));
        // The test expects child 1 of the bills layout to be the row of first.
        click(bills.getChildAt(1));
        Intent opened = nextActivity(shown);
        assertEquals(EwayBillDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first, ((EwayBillResponseDto) opened.getSerializableExtra("intent_ewaybill_detail")).getEwaybillNo());
    }

    /** Regenerate puts the consolidated bill and its bills on a new vehicle. */
    @Test
    public void regenerateMovesTheConsolidatedBillToANewVehicle() throws Exception {
        String first = bill("KA01AB1234");
        String made = consolidated("KA09XY9876", first);
        Intent intent = new Intent(app(), ConsolidatedEwayBillDetailActivity.class);
        // The detail is launched with the DTO that Gson builds from the GET response, the same
        // type the vehicle screen passes in the first test.
        intent.putExtra("intent_ewaybill_detail_consolidated", new com.google.gson.Gson().fromJson(
                call("GET", "v2/ewaybill/consolidated/" + made, null), EwayBillConsolidateResponseDto.class));
        ConsolidatedEwayBillDetailActivity shown = launch(ConsolidatedEwayBillDetailActivity.class, intent);

        assertTrue(menu(shown, R.id.regenerate));
        RegenerateEWayBillActivity regenerate = start(nextActivity(shown));
        ((EditText) regenerate.findViewById(R.id.et_vehicle_no)).setText("KA07ZZ1111");
        choose(regenerate.findViewById(R.id.os_state), "Karnataka");
        // The place, typed last, completes the form.
        ((EditText) regenerate.findViewById(R.id.et_place)).setText("Hassan");
        // Submit is expected to be enabled only now that vehicle, state and place are all set.
        assertTrue(regenerate.findViewById(R.id.submit).isEnabled());
        click(regenerate.findViewById(R.id.submit));

        assertEquals("KA07ZZ1111", vehicleOf(made).get("vehicleNumber").getAsString());
        assertEquals("KA07ZZ1111", vehicleOf(first).get("vehicleNumber").getAsString());
        // The last audit entry is the one the regeneration added; its from place is the place
        // typed on the form.
        JsonArray moves = backend.ewayBill(made).getAsJsonArray("auditList");
        assertEquals("Hassan", moves.get(moves.size() - 1).getAsJsonObject().getAsJsonObject("from")
                .getAsJsonObject("gstinDetails").get("place").getAsString());
        // The regenerate screen finishes with RESULT_OK, which its caller receives.
        assertEquals(Activity.RESULT_OK, shadowOf(regenerate).getResultCode());
    }
}
