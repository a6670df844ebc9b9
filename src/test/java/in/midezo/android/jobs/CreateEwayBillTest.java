/*
 * Walks e-way bill creation one screen at a time under Robolectric, on a phone-sized screen,
 * against a backend that stores places, bills and submitted HSN codes. The job tests follow a
 * user's task end to end; the rule tests check which input enables a button and where an error
 * message lands. The step and screen helpers log in, save places, fill a draft and move between
 * screens. Moving between screens pairs started, which launches the intent the caller last started
 * for a result, with returnResult, which feeds the finished screen's result back, so they must run
 * in that order for the right caller. All tests share the backend's user, so names carry a tag.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.midezo.android.AppTestCase;
import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.data.login.GSPLoginResponseDto;
import in.midezo.android.data.login.SuccessfulLoginDto;
import in.midezo.android.receivers.ValidationErrorHolder;
import in.midezo.android.session.UserSession;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.activities.AddHSNActivity;
import in.midezo.android.views.activities.EwayBillDetailActivity;
import in.midezo.android.views.activities.FromActivity;
import in.midezo.android.views.activities.FromToActivity;
import in.midezo.android.views.activities.GSTRDetailsActivity;
import in.midezo.android.views.activities.ItemDetailsActivity;
import in.midezo.android.views.activities.NewEWayBillActivity;
import in.midezo.android.views.activities.TaxesPopupActivity;
import in.midezo.android.views.activities.TransporterDetailActivity;
import in.midezo.android.views.components.CustomTextRadioGroup;
import in.midezo.android.views.components.OptionSelection;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An e-way bill made on the post-login home (NewEWayBillActivity) against stubs/backend, one
 * step screen at a time, each started with the intent the app builds and answering with the result
 * it sets on finish. A phone-sized screen, so the lists show several rows.
 */
@Config(qualifiers = "w411dp-h891dp")
public class CreateEwayBillTest extends AppTestCase {
    // ---------------------------------------------------------------- the jobs

    @Test
    public void transactionDetailsFillTheirCardAndOpenFromTo() throws Exception {
        NewEWayBillActivity home = home();
        View form = home.findViewById(R.id.fragment_container);
        assertEquals(View.VISIBLE, form.getVisibility());
        // fillTransaction types inv-101; the card below is expected to show it upper-cased as
        // INV-101.
        fillTransaction(home, "inv-101", false);

        assertEquals(View.GONE, form.getVisibility());
        String card = text(home.findViewById(R.id.transactionDetailView));
        assertTrue(card, card.contains("Outward") && card.contains("INV-101"));
        // started asserts that the next activity started for a result is FromToActivity, so
        // submitting the transaction opens the from/to step on its own.
        started(home, FromToActivity.class, new IntentForResult[1]);
    }

    @Test
    public void pickFromAndToBySearchAndPagingAndGetTheirDistance() throws Exception {
        NewEWayBillActivity home = home();
        String tag = tag("P");
        // Eleven FROM places against a first page of 10 rows, so scrolling to row 9 must load at
        // least one more.
        for (int i = 1; i <= 11; i++) savePlace("FROM", tag + " depot " + i, 560001, "29", "URP");
        savePlace("TO", tag + " market", 400001, "27", "27AAAAB0002B1Z3");
        IntentForResult[] request = new IntentForResult[1];
        FromToActivity fromTo = openFromTo(home, request);
        RecyclerView list = fromTo.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // Time advances so the next page's request completes before the count is checked.
        advance(100);
        assertTrue(list.getAdapter().getItemCount() > 10);

        // The To card opens the To side, which stays while its next page comes in.
        click(fromTo.findViewById(R.id.toCard));
        // Time advances so the To list finishes loading before a row is tapped.
        advance(600);
        tapRow(list, tag + " market", R.id.cardLayout);
        advance(600);
        click(fromTo.findViewById(R.id.fromCard));
        type(fromTo.findViewById(R.id.fromEditText), tag + " depot 1");
        advance(600);
        // The filtered list asks for the next page; the search stays open with its text.
        assertEquals(tag + " depot 1", ((TextView) fromTo.findViewById(R.id.fromEditText)).getText().toString());
        // The search matches depot 1, depot 10 and depot 11, hence three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows show the address line savePlace builds as name plus " road", so "depot 1 road"
        // matches only depot 1, not depot 10 or 11.
        tapRow(list, tag + " depot 1 road", R.id.cardLayout);
        advance(600);
        returnResult(home, request[0], fromTo);
        String card = text(home.findViewById(R.id.fromToView));
        // text() ends each shown text with a space, so the trailing space in "depot 1 " rules out
        // depot 10 and 11.
        assertTrue(card, card.contains(tag + " depot 1 ") && card.contains("560001 - Karnataka")
                && card.contains(tag + " market") && card.contains("400001 - Maharashtra"));

        click(home.findViewById(R.id.transporterDetailView));
        TransporterDetailActivity transporter = started(home, TransporterDetailActivity.class, new IntentForResult[1]);
        // The expected road distance comes from the same distance endpoint for the two pincodes,
        // under key "0" of distanceMap, so the test fixes no number; the transporter form shows it
        // prefilled.
        String road = http("POST", "v2/distance/pin", "{\"startPin\":560001,\"endPin\":400001}")
                .getAsJsonObject("distanceMap").get("0").getAsString();
        assertEquals(road, field(transporter, R.id.approxDistanceRoad));
    }

    @Test
    public void addPlaceFilledInFromItsGstin() throws Exception {
        FromToActivity fromTo = openFromTo(home(), new IntentForResult[1]);
        IntentForResult[] request = new IntentForResult[1];
        FromActivity add = openAddForm(fromTo, request);
        // Typing the GSTIN fills the name, state, pincode and place from a lookup, as the checks
        // below show.
        type(add.findViewById(R.id.gstin), "29AAAAA0001A1Z5");
        String form = text(add.findViewById(android.R.id.content));
        assertTrue(form, form.contains("Shree Ganesh Traders Private Limited") && form.contains("Karnataka"));
        assertEquals("560053", field(add, R.id.pincode));
        assertEquals("Bengaluru", field(add, R.id.place));
        click(add.findViewById(R.id.submitButton));

        // The newest saved place is taken as the last element; its type is FROM because
        // openAddForm opened the form from the from card.
        JsonObject saved = backend.warehouses().get(backend.warehouses().size() - 1);
        assertEquals("29AAAAA0001A1Z5", saved.get("gstin").getAsString());
        assertEquals("FROM", saved.get("type").getAsString());
        assertEquals(560053, saved.getAsJsonObject("gstinDetails").get("pin").getAsInt());
        returnResult(fromTo, request[0], add);
        // Once the result returns, the from card shows the chosen place's name.
        assertEquals("Shree Ganesh Traders Private Limited", ((TextView) fromTo.findViewById(R.id.fromText)).getText().toString());
    }

    @Test
    public void editAndRemovePlaces() throws Exception {
        NewEWayBillActivity home = home();
        String tag = tag("E");
        savePlace("FROM", tag + " godown", 411001, "27", "URP");
        savePlace("FROM", tag + " shed", 411001, "27", "URP");
        FromToActivity fromTo = openFromTo(home, new IntentForResult[1]);
        click(fromTo.findViewById(R.id.fromCard));
        RecyclerView list = fromTo.findViewById(R.id.recyclerView);
        // Tapping a row's icon opens a popup menu, which chooseFromPopup then reads.
        tapRow(list, tag + " godown", R.id.icon);
        chooseFromPopup(R.id.edit);
        IntentForResult[] request = new IntentForResult[1];
        FromActivity edit = started(fromTo, FromActivity.class, request);
        // The edit form shows the stored place's values, here the URP GSTIN.
        assertEquals("URP", field(edit, R.id.gstin));
        type(edit.findViewById(R.id.address), "Hadapsar yard");
        click(edit.findViewById(R.id.submitButton));
        returnResult(fromTo, request[0], edit);
        // After the edit result the list reloads; clicking the from card again shows the from list
        // with the new address.
        advance(600);
        click(fromTo.findViewById(R.id.fromCard));
        assertTrue(text(list), text(list).contains("Hadapsar yard"));
        assertTrue(backend.warehouses().toString().contains("Hadapsar yard"));

        tapRow(list, tag + " shed", R.id.icon);
        chooseFromPopup(R.id.remove);
        // Removal is expected to update both the list and the backend.
        advance(100);
        assertFalse(text(list).contains(tag + " shed"));
        assertFalse(backend.warehouses().toString().contains(tag + " shed"));
    }

    @Test
    public void itemsWithHsnSearch() throws Exception {
        NewEWayBillActivity home = home();
        click(home.findViewById(R.id.itemDetailView));
        IntentForResult[] request = new IntentForResult[1];
        ItemDetailsActivity items = started(home, ItemDetailsActivity.class, request);
        // Submit stays disabled until an HSN code and a taxable value are given.
        assertFalse(items.findViewById(R.id.submitButton).isEnabled());
        click(items.findViewById(R.id.hsnCard));
        IntentForResult[] hsnRequest = new IntentForResult[1];
        AddHSNActivity hsn = started(items, AddHSNActivity.class, hsnRequest);
        RecyclerView list = hsn.findViewById(R.id.suggestionRecyclerView);
        advance(100);
        // Before anything is typed, the suggestion list already shows codes.
        assertTrue(text(list), text(list).contains("0401 Milk and cream"));
        type(hsn.findViewById(R.id.codeInput), "tea");
        advance(100);
        // Typing "tea" is expected to narrow the list to one row, code 0902.
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, "0902", R.id.main_layout);
        returnResult(items, hsnRequest[0], hsn);
        assertTrue(text(items.findViewById(R.id.container)).contains("0902 - Tea"));
        type(items.findViewById(R.id.taxableValue), "1000");
        assertTrue(items.findViewById(R.id.submitButton).isEnabled());
        click(items.findViewById(R.id.submitButton));
        // Answering No on the dialog that follows submit finishes the item screen; Yes opens GSTR
        // details instead, as gstrRatesAndTotals shows.
        pressDialogButton(items.getString(R.string.no));
        returnResult(home, request[0], items);

        String card = text(home.findViewById(R.id.itemDetailView));
        assertTrue(card, card.contains("Tea") && card.contains("1000"));
        // After items are done, home starts the transporter step by itself.
        started(home, TransporterDetailActivity.class, new IntentForResult[1]);
    }

    @Test
    public void submitNewHsn() throws Exception {
        NewEWayBillActivity home = home();
        click(home.findViewById(R.id.itemDetailView));
        ItemDetailsActivity items = started(home, ItemDetailsActivity.class, new IntentForResult[1]);
        click(items.findViewById(R.id.hsnCard));
        AddHSNActivity hsn = started(items, AddHSNActivity.class, new IntentForResult[1]);
        // Text with no matching code offers the add-new action, which submits the text to the
        // backend and names it in a toast.
        type(hsn.findViewById(R.id.codeInput), "Bamboo mats");
        click(hsn.findViewById(R.id.addNewText));
        assertTrue(backend.submittedHsn().contains("Bamboo mats"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Bamboo mats"));
    }

    @Test
    public void gstrRatesAndTotals() throws Exception {
        NewEWayBillActivity home = home();
        click(home.findViewById(R.id.itemDetailView));
        IntentForResult[] request = new IntentForResult[1];
        ItemDetailsActivity items = started(home, ItemDetailsActivity.class, request);
        pickHsn(items, "1905");
        type(items.findViewById(R.id.taxableValue), "2000");
        click(items.findViewById(R.id.submitButton));
        // Answering Yes opens GSTRDetailsActivity for a result.
        pressDialogButton(items.getString(R.string.yes));
        IntentForResult[] gstrRequest = new IntentForResult[1];
        GSTRDetailsActivity gstr = started(items, GSTRDetailsActivity.class, gstrRequest);
        type(gstr.findViewById(R.id.cgst), "9");
        type(gstr.findViewById(R.id.sgst), "9");
        click(gstr.findViewById(R.id.taxesVG));
        // The popup is started without a result, so nextActivity and launch are used rather than
        // started.
        TaxesPopupActivity popup = launch(TaxesPopupActivity.class, nextActivity(gstr));
        assertEquals("₹ 180", ((TextView) popup.findViewById(R.id.cgstAmountTv)).getText().toString());
        // Taxable 2000 at CGST 9 and SGST 9 gives 180 each, and 2000 + 180 + 180 = 2360, shown
        // with grouping as 2,360.
        assertEquals("₹ 2,360", ((TextView) popup.findViewById(R.id.totalInvoiceAmountTv)).getText().toString());
        click(popup.findViewById(R.id.okBbutton));
        assertTrue(popup.isFinishing());

        click(gstr.findViewById(R.id.submitButton));
        returnResult(items, gstrRequest[0], gstr);
        // The item screen's result carries the item list under item_detail_list; its first item
        // holds the rates typed on the GSTR screen.
        ItemDetailDto item = ((List<ItemDetailDto>) shadowOf(items).getResultIntent().getSerializableExtra("item_detail_list")).get(0);
        assertEquals(9.0, item.getCgst(), 0);
        assertEquals(9.0, item.getSgst(), 0);
        returnResult(home, request[0], items);
        assertTrue(text(home.findViewById(R.id.itemDetailView)).contains("2000"));
    }

    @Test
    public void transporterByRoad() throws Exception {
        NewEWayBillActivity home = home();
        click(home.findViewById(R.id.transporterDetailView));
        IntentForResult[] request = new IntentForResult[1];
        TransporterDetailActivity transporter = started(home, TransporterDetailActivity.class, request);
        // A lower-case number is entered; the card is expected to show it upper-cased.
        type(transporter.findViewById(R.id.vehicleNumber), "ka01ab1234");
        type(transporter.findViewById(R.id.approxDistanceRoad), "350");
        click(transporter.findViewById(R.id.vehicleTypeRoad).findViewById(R.id.optionTwo));
        assertTrue(transporter.findViewById(R.id.submit).isEnabled());
        click(transporter.findViewById(R.id.submit));
        returnResult(home, request[0], transporter);
        String card = text(home.findViewById(R.id.transporterDetailView));
        assertTrue(card, card.contains("Mode : Road") && card.contains("350") && card.contains("KA01AB1234"));
        // Opened again, the form shows the vehicle type chosen before.
        click(home.findViewById(R.id.transporterDetailView));
        // The shared request array is overwritten with the new start.
        transporter = started(home, TransporterDetailActivity.class, request);
        assertEquals("O", ((CustomTextRadioGroup) transporter.findViewById(R.id.vehicleTypeRoad)).getSelectedOptionId());
    }

    @Test
    public void generateSavesTheBillAndOpensItsDetail() throws Exception {
        NewEWayBillActivity home = home();
        String tag = tag("G");
        // fillDraft builds an Inward draft with vehicle KA01AB1234.
        fillDraft(home, tag, true, "KA01AB1234");
        assertTrue(home.findViewById(R.id.generateButton).isEnabled());
        // The new bill is expected to be appended, so it sits at index before.
        int before = backend.ewayBills().size();
        click(home.findViewById(R.id.generateButton));

        assertEquals(before + 1, backend.ewayBills().size());
        JsonObject bill = backend.ewayBills().get(before);
        assertEquals(tag, bill.getAsJsonObject("transactionDetailsDto").get("documentNumber").getAsString());
        assertEquals(tag + " works", bill.getAsJsonObject("fromToDetail").getAsJsonObject("from").getAsJsonObject("gstinDetails").get("name").getAsString());
        assertEquals("0902", bill.getAsJsonArray("products").get(0).getAsJsonObject().get("hsnCode").getAsString());
        assertEquals("KA01AB1234", bill.getAsJsonObject("transporterDetailsDto").get("vehicleNumber").getAsString());
        // Generation opens the new bill's detail for a result, passing the stored bill's number in
        // the DTO.
        IntentForResult detail = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EwayBillDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(bill.get("ewaybillNo").getAsString(),
                ((EwayBillResponseDto) detail.intent.getSerializableExtra("intent_ewaybill_detail")).getEwaybillNo());
        // After generating, the draft is reset: the transaction card no longer shows the tag and
        // Generate is off.
        assertFalse(text(home.findViewById(R.id.transactionDetailView)).contains(tag));
        assertFalse(home.findViewById(R.id.generateButton).isEnabled());
    }

    /** The backend's validation errors (a sub type's document type, a bad vehicle number) land on their cards. */
    @Test
    public void backendRejectionShowsOnTheCardsItNames() throws Exception {
        // An Outward draft with the too-short vehicle KA1; a transporter id is added so the
        // transporter step is not empty.
        NewEWayBillActivity home = home();
        int before = backend.ewayBills().size();
        fillDraft(home, tag("V"), false, "KA1");
        IntentForResult[] request = new IntentForResult[1];
        click(home.findViewById(R.id.transporterDetailView));
        TransporterDetailActivity transporter = started(home, TransporterDetailActivity.class, request);
        type(transporter.findViewById(R.id.transporterId), "06AAAAT0007");
        click(transporter.findViewById(R.id.submit));
        returnResult(home, request[0], transporter);
        click(home.findViewById(R.id.generateButton));

        // The refusal stores nothing, and each message is expected only on the card it concerns.
        assertEquals(before, backend.ewayBills().size());
        assertTrue(text(home.findViewById(R.id.transactionDetailView)).contains("Choose a document type allowed for this sub type"));
        assertTrue(text(home.findViewById(R.id.transporterDetailView)).contains("Enter a valid vehicle number"));
        assertFalse(text(home.findViewById(R.id.itemDetailView)).contains("Enter"));
        // Generate stays enabled so the user can correct and retry.
        assertTrue(home.findViewById(R.id.generateButton).isEnabled());

        // Opening the transporter clears its card: no other message of the refusal takes its place.
        click(home.findViewById(R.id.transporterDetailView));
        // The card is cleared as soon as it is tapped, before the transporter screen is started.
        assertFalse(text(home.findViewById(R.id.transporterDetailView)).contains("Enter a valid"));
        transporter = started(home, TransporterDetailActivity.class, request);
        View vehicleError = transporter.findViewById(R.id.vehicleNumberError);
        // The transporter screen shows the backend's message under the vehicle number; a valid
        // number hides it.
        assertTrue(text(vehicleError).contains("Enter a valid vehicle number"));
        type(transporter.findViewById(R.id.vehicleNumber), "KA01AB1234");
        assertEquals(View.GONE, vehicleError.getVisibility());
    }

    // ---------------------------------------------------------------- the rules

    /** Submit needs a document number; Generate stays off while a card is empty, and an empty transporter is dropped. */
    @Test
    public void incompleteStepsKeepTheirButtonsDisabled() throws Exception {
        // The transaction form is visible at start, with its submit disabled until a document
        // number is typed.
        NewEWayBillActivity home = home();
        View form = home.findViewById(R.id.fragment_container);
        assertFalse(home.findViewById(R.id.generateButton).isEnabled());
        assertFalse(form.findViewById(R.id.submit).isEnabled());
        type(form.findViewById(R.id.documentNumber), "A1");
        assertTrue(form.findViewById(R.id.submit).isEnabled());
        // Emptying the number disables submit again.
        type(form.findViewById(R.id.documentNumber), "");
        assertFalse(form.findViewById(R.id.submit).isEnabled());
        fillTransaction(home, "A1", false);
        // With only the transaction done, Generate stays off.
        assertFalse(home.findViewById(R.id.generateButton).isEnabled());

        click(home.findViewById(R.id.transporterDetailView));
        IntentForResult[] request = new IntentForResult[1];
        TransporterDetailActivity transporter = started(home, TransporterDetailActivity.class, request);
        // Leaving the transporter screen without input returns nothing usable; the card shows no
        // Mode and Generate stays off.
        transporter.onBackPressed();
        returnResult(home, request[0], transporter);
        assertFalse(text(home.findViewById(R.id.transporterDetailView)).contains("Mode"));
        assertFalse(home.findViewById(R.id.generateButton).isEnabled());
    }

    /** A GSTIN of 15 characters or URP, a 6-digit pincode and a state; the pincode picks the state. */
    @Test
    public void placeFormChecksGstinPincodeAndState() throws Exception {
        // The add form is opened from the from card of a freshly opened from/to screen.
        FromActivity add = openAddForm(openFromTo(home(), new IntentForResult[1]), new IntentForResult[1]);
        View submit = add.findViewById(R.id.submitButton);
        assertFalse(submit.isEnabled());
        // A lower-case urp is accepted as URP, and pincode 400001 selects Maharashtra.
        type(add.findViewById(R.id.gstin), "urp");
        type(add.findViewById(R.id.pincode), "400001");
        assertTrue(text(add.findViewById(R.id.state)).contains("Maharashtra"));
        assertTrue(submit.isEnabled());
        // Fourteen characters, one short of a GSTIN, disables submit.
        type(add.findViewById(R.id.gstin), "29AAAAA0001A1Z");
        assertFalse(submit.isEnabled());
        type(add.findViewById(R.id.gstin), "URP");
        // Five digits are not a pincode.
        type(add.findViewById(R.id.pincode), "40000");
        assertFalse(submit.isEnabled());
        // An unknown pincode gives a toast, clears the state and keeps submit off.
        type(add.findViewById(R.id.pincode), "999999");
        assertEquals("Pincode 999999 was not found", ShadowToast.getTextOfLatestToast());
        assertFalse(text(add.findViewById(R.id.state)).contains("Maharashtra"));
        assertFalse(submit.isEnabled());
        // A pincode of another state: the backend's message under the pincode.
        type(add.findViewById(R.id.pincode), "400001");
        ((OptionSelection) add.findViewById(R.id.state)).setSelectedOption("29");
        // State 29 is forced against a pincode in Maharashtra; settle lets the backend's refusal
        // arrive, and its message shows in the pincode field's error layout.
        click(submit);
        settle();
        View pincode = add.findViewById(R.id.pincode);
        assertEquals(View.VISIBLE, pincode.findViewById(R.id.error_layout).getVisibility());
        assertEquals("Pincode 400001 is in Maharashtra, not in Karnataka",
                ((TextView) pincode.findViewById(R.id.error_text)).getText().toString());
    }

    /** Road needs a distance and a vehicle number or transporter id; rail needs a document number and a distance. */
    @Test
    public void transporterFormChecksEachMode() throws Exception {
        NewEWayBillActivity home = home();
        click(home.findViewById(R.id.transporterDetailView));
        TransporterDetailActivity transporter = started(home, TransporterDetailActivity.class, new IntentForResult[1]);
        View submit = transporter.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        // The vehicle number is upper-cased as typed, but a vehicle alone does not enable submit.
        type(transporter.findViewById(R.id.vehicleNumber), "mh12ab1234");
        assertEquals("MH12AB1234", ((TextView) transporter.findViewById(R.id.vehicleNumber)).getText().toString());
        assertFalse(submit.isEnabled());
        type(transporter.findViewById(R.id.approxDistanceRoad), "120");
        // Adding the road distance enables submit.
        assertTrue(submit.isEnabled());
        type(transporter.findViewById(R.id.vehicleNumber), "");
        assertFalse(submit.isEnabled());
        // A transporter id stands in for the cleared vehicle number.
        type(transporter.findViewById(R.id.transporterId), "06AAAAT0007T1Z2");
        assertTrue(submit.isEnabled());

        // Switching to rail hides the road fields and needs both a document number and a distance.
        click(transporter.findViewById(R.id.transportModeView).findViewById(R.id.secondView));
        assertEquals(View.VISIBLE, transporter.findViewById(R.id.railModeLayout).getVisibility());
        assertEquals(View.GONE, transporter.findViewById(R.id.roadModeLayout).getVisibility());
        assertFalse(submit.isEnabled());
        type(transporter.findViewById(R.id.documentNumberRail), "RR-7");
        assertFalse(submit.isEnabled());
        type(transporter.findViewById(R.id.approxDistanceRail), "800");
        assertTrue(submit.isEnabled());
    }

    /** With no saved places the add form opens at once; leaving it closes the from/to screen empty-handed. */
    @Test
    public void firstPlaceIsAskedForAtOnce() throws Exception {
        NewEWayBillActivity home = homeOfNewUser();
        IntentForResult[] request = new IntentForResult[1];
        FromToActivity fromTo = openFromTo(home, request);
        IntentForResult[] addRequest = new IntentForResult[1];
        // No click comes first: with no saved places, FromToActivity starts the add form itself,
        // with warehouse type "from".
        FromActivity add = started(fromTo, FromActivity.class, addRequest);
        assertEquals("from", addRequest[0].intent.getStringExtra("intent_warehouse_type"));
        add.onBackPressed();
        returnResult(fromTo, addRequest[0], add);
        // Both screens finish without a place, so the from/to card shows no GSTIN.
        returnResult(home, request[0], fromTo);
        assertFalse(text(home.findViewById(R.id.fromToView)).contains("GSTIN"));
    }

    // ---------------------------------------------------------------- steps

    /** The home, logged in. */
    protected static NewEWayBillActivity home() throws Exception {
        logIn();
        return launchHome();
    }

    /** The home of a new GSP account with no phone and no places, logged in as GSPLoginFragment does. */
    protected static NewEWayBillActivity homeOfNewUser() throws Exception {
        // A fresh account is registered under a tagged username so it has no places of its own.
        String gsp = "{\"gspDto\":{\"username\":\"" + tag("u") + "\",\"password\":\"Pass@123\",\"gstin\":\"29AAAAA0001A1Z5\"}}";
        GSPLoginResponseDto response = new Gson().fromJson(http("POST", "v2/user/register", gsp), GSPLoginResponseDto.class);
        SuccessfulLoginDto login = response.getSuccessfulLoginDto();
        // The access token goes into Preferences, where http() reads it for every later call.
        Preferences.getInstance().putOnceString("accessToken", login.getAccessToken());
        app().getSession().emitUser(new UserSession.UserInfo(login.getUserId(), login.getAccount().getUserName(),
                login.getMobileNumber(), login.getAccount().getGstin(), response.getPhoneVerificationStatus().toString(), login.getGstinDetail()));
        // After the user is emitted, resyncAll and settle let the app load that user's data before
        // home opens.
        app().resyncAll();
        settle();
        return launchHome();
    }

    /** Opens the home of the logged-in user; a new app process holds no validation errors. */
    private static NewEWayBillActivity launchHome() {
        // The holder comes from getInstance and is shared across tests; pushing an empty list
        // clears errors an earlier refusal left on the stream.
        ValidationErrorHolder.getInstance().getValidationErrors().onNext(Collections.emptyList());
        return launch(NewEWayBillActivity.class, new Intent(app(), NewEWayBillActivity.class));
    }

    /** A complete draft: transaction (Inward or the preselected Outward), two new places, one item, a road vehicle. */
    protected static void fillDraft(NewEWayBillActivity home, String tag, boolean inward, String vehicle) throws Exception {
        // Places are saved first so they show in the from/to lists.
        savePlace("FROM", tag + " works", 560001, "29", "29AAAAA0001A1Z5");
        savePlace("TO", tag + " store", 400001, "27", "27AAAAB0002B1Z3");
        fillTransaction(home, tag, inward);
        IntentForResult[] request = new IntentForResult[1];
        // No click is needed: submitting the transaction starts FromToActivity, as the first test
        // checks.
        FromToActivity fromTo = started(home, FromToActivity.class, request);
        advance(100);
        // The first tap picks the from place; the To list is then expected to show, so the second
        // tap picks the to place.
        tapRow(fromTo.findViewById(R.id.recyclerView), tag + " works", R.id.cardLayout);
        advance(600);
        tapRow(fromTo.findViewById(R.id.recyclerView), tag + " store", R.id.cardLayout);
        advance(600);
        returnResult(home, request[0], fromTo);

        // Home starts each next step after a result, so items and then transporter are started
        // without clicks; the one request array is overwritten before each returnResult uses it.
        ItemDetailsActivity items = started(home, ItemDetailsActivity.class, request);
        pickHsn(items, "0902");
        type(items.findViewById(R.id.taxableValue), "5000");
        click(items.findViewById(R.id.submitButton));
        pressDialogButton(items.getString(R.string.no));
        returnResult(home, request[0], items);

        TransporterDetailActivity transporter = started(home, TransporterDetailActivity.class, request);
        // Only the vehicle is typed; the road distance is prefilled from the two pincodes, as the
        // paging test checks.
        type(transporter.findViewById(R.id.vehicleNumber), vehicle);
        click(transporter.findViewById(R.id.submit));
        returnResult(home, request[0], transporter);
    }

    /**
     * Outward is preselected, so only inward taps optionTwo; submit then hides the form and starts
     * the from/to step.
     */
    protected static void fillTransaction(NewEWayBillActivity home, String documentNumber, boolean inward) {
        View form = home.findViewById(R.id.fragment_container);
        if (inward) click(form.findViewById(R.id.transactionType).findViewById(R.id.optionTwo));
        type(form.findViewById(R.id.documentNumber), documentNumber);
        click(form.findViewById(R.id.submit));
    }

    /** Opens FromToActivity from the home's from/to card and lets both lists load. */
    protected static FromToActivity openFromTo(NewEWayBillActivity home, IntentForResult[] request) {
        click(home.findViewById(R.id.fromToView));
        FromToActivity fromTo = started(home, FromToActivity.class, request);
        // Time advances so both lists can load.
        advance(100);
        return fromTo;
    }

    /**
     * The add form is opened from the from side, so the place is saved as FROM.
     */
    protected static FromActivity openAddForm(FromToActivity fromTo, IntentForResult[] request) {
        click(fromTo.findViewById(R.id.fromCard));
        click(fromTo.findViewById(R.id.addNewButton));
        return started(fromTo, FromActivity.class, request);
    }

    /** Picks an HSN code for the first item through AddHSNActivity's search. */
    protected static void pickHsn(ItemDetailsActivity items, String code) {
        click(items.findViewById(R.id.hsnCard));
        IntentForResult[] request = new IntentForResult[1];
        AddHSNActivity hsn = started(items, AddHSNActivity.class, request);
        // The code is typed as the search; the row showing it is then tapped.
        type(hsn.findViewById(R.id.codeInput), code);
        advance(100);
        tapRow(hsn.findViewById(R.id.suggestionRecyclerView), code, R.id.main_layout);
        returnResult(items, request[0], hsn);
    }

    /** Saves a place for the logged-in user through the backend, in the shape FromActivity sends. */
    protected static void savePlace(String type, String name, int pin, String state, String gstin) throws Exception {
        // addressLineOne is name plus " road", which row matches in the tests rely on.
        JsonObject details = new JsonObject();
        details.addProperty("name", name);
        details.addProperty("pin", pin);
        details.addProperty("addressLineOne", name + " road");
        details.addProperty("state", state);
        JsonObject place = new JsonObject();
        place.addProperty("gstin", gstin);
        place.addProperty("type", type);
        place.add("gstinDetails", details);
        http("POST", "v2/warehouse/", place.toString());
    }

    /** A call to the backend as the logged-in user. */
    protected static JsonObject http(String method, String path, String body) throws Exception {
        // Uses the token stored at login, or an empty string if none is stored.
        return http(method, path, Preferences.getInstance().getOnceString("accessToken", ""), body);
    }

    /** A name no other test uses, as the tests share the backend's user. */
    protected static String tag(String prefix) {
        // nanoTime modulo 1000000 keeps up to six digits: with prefix P and nanoTime 12345678901
        // the tag is P678901.
        return prefix + System.nanoTime() % 1000000;
    }

    // ---------------------------------------------------------------- screen helpers

    /** Starts the screen the activity last started for a result, with the intent it built. */
    protected static <T extends Activity> T started(Activity from, Class<T> type, IntentForResult[] request) {
        // Robolectric hands out each started-for-result intent once, in start order; the class
        // check fails if the caller started another screen.
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
        return launch(type, request[0].intent);
    }

    /** Feeds the result a screen set on finish back to the activity that started it. */
    protected static void returnResult(Activity from, IntentForResult request, Activity screen) {
        // The screen must have finished; receiveResult then delivers its result code and intent
        // for the original request, and settle lets the caller react.
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** Types into an EditText, or the one inside a TitleEdittext. */
    protected static void type(View field, String text) {
        // A TitleEdittext is searched for its inner edit_text; settle runs the text watchers and
        // any work they start.
        EditText edit = field instanceof EditText ? (EditText) field : field.findViewById(R.id.edit_text);
        edit.setText(text);
        settle();
    }

    /**
     * Casts to TitleEdittext, so it applies only to fields of that type.
     */
    protected static String field(Activity activity, int id) {
        return ((TitleEdittext) activity.findViewById(id)).getText();
    }

    /** The texts a user sees in a view. */
    protected static String text(View view) {
        // Each text is followed by a space, the last one included, so callers can match whole
        // words such as "depot 1 ".
        StringBuilder sb = new StringBuilder();
        for (String shown : texts(view)) sb.append(shown).append(' ');
        return sb.toString();
    }

    /** Taps the view of the given id in the list row that shows the given text. */
    protected static void tapRow(RecyclerView list, String shown, int id) {
        // Only rows laid out on screen are searched, and the first row whose text contains the
        // string wins, so callers pass text that no other visible row contains.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                click(list.getChildAt(i).findViewById(id));
                return;
            }
        }
        throw new AssertionError(shown + " not in " + text(list));
    }

    /** Taps an item of the popup menu shown last. */
    protected static void chooseFromPopup(int itemId) {
        // Takes the first ListView inside the latest popup window and clicks the row whose menu
        // item has the id.
        ListView items = find(shadowOf(app()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /** Presses the button with the given label on the dialog shown last. */
    protected static void pressDialogButton(String label) {
        // Clicks the first TextView on the latest dialog whose text equals the label exactly.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, label));
    }

    protected static <V> V find(View view, Class<V> type) {
        return find(view, type, null);
    }

    private static <V> V find(View view, Class<V> type, String shown) {
        // Searches depth first, checking a view before its children, and returns the first match
        // or null; a label is only compared when one is given, and then the match is cast to
        // TextView.
        if (type.isInstance(view) && (shown == null || shown.equals(((TextView) view).getText().toString()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, shown);
                if (found != null) return found;
            }
        }
        return null;
    }
}
