package in.midezo.android.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.midezo.android.AppTestCase;
import in.midezo.android.R;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwayBillType;
import in.midezo.android.data.login.VerifiedGstinDetailDto;
import in.midezo.android.session.UserSession;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.activities.EwayBillDetailActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job tests on the bill lists and one bill: each test logs in as a GSP account of its own (so its
 * lists hold only its bills), through the backend's register endpoint, and saves the login as the
 * app's GSP login does. Bills and places are made through the backend's endpoints over HTTP.
 */
public abstract class BillsTestCase extends AppTestCase {
    private static final AtomicInteger accounts = new AtomicInteger((int) (System.nanoTime() % 5000));
    protected String gstin;
    private String token;
    private int fromId;
    private int toId;
    private int documents;

    @Before
    public void logInAsNewAccount() throws Exception {
        gstin = String.format("29LISTS%04dL1Z5", accounts.incrementAndGet() % 10000);
        JsonObject gsp = new JsonObject();
        gsp.addProperty("username", "lists_" + gstin);
        gsp.addProperty("password", "Lists@1234");
        gsp.addProperty("gstin", gstin);
        JsonObject body = new JsonObject();
        body.add("gspDto", gsp);
        JsonObject login = call("POST", "v2/user/register", body).getAsJsonObject("successfulLoginDto");
        token = login.get("accessToken").getAsString();
        int userId = login.get("userId").getAsInt();
        Preferences.getInstance().putOnceString("accessToken", token);
        app().getSession().emitUser(new UserSession.UserInfo(userId, "lists_" + gstin, null, gstin, "NOT_INITIATED",
                new VerifiedGstinDetailDto(null, null, null, gstin)));
        app().resyncAll();
        fromId = place("FROM", gstin, 560001);
        toId = place("TO", "URP", 570001);
        settle();
    }

    /** One backend call as the logged-in user; fails on any answer but code 0. */
    protected JsonObject call(String method, String path, JsonObject body) throws Exception {
        JsonObject answer = http(method, path, token, body == null ? null : body.toString());
        if (answer.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + answer);
        return answer;
    }

    private int place(String type, String placeGstin, int pin) throws Exception {
        JsonObject details = new JsonObject();
        details.addProperty("name", type + " place");
        details.addProperty("pin", pin);
        details.addProperty("state", "29");
        JsonObject body = new JsonObject();
        body.addProperty("gstin", placeGstin);
        body.addProperty("type", type);
        body.add("gstinDetails", details);
        return call("POST", "v2/warehouse/", body).getAsJsonObject("warehouse").get("id").getAsInt();
    }

    /** A road bill from Bengaluru to Mysuru, 150 km: with a vehicle it is active, else a Part A slip. */
    protected String bill(String vehicle) throws Exception {
        JsonObject t = new JsonObject();
        t.addProperty("transactionType", 1);
        t.addProperty("subType", 1);
        t.addProperty("documentType", 1);
        t.addProperty("documentNumber", "INV" + (++documents));
        t.addProperty("documentDate", System.currentTimeMillis());
        JsonObject fromTo = new JsonObject();
        fromTo.addProperty("from", fromId);
        fromTo.addProperty("to", toId);
        JsonObject item = new JsonObject();
        item.addProperty("hsnCode", "1006");
        item.addProperty("taxableValue", 10000);
        item.addProperty("cgst", 250);
        item.addProperty("sgst", 250);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject products = new JsonObject();
        products.add("list", items);
        JsonObject transporter = new JsonObject();
        transporter.addProperty("type", 0);
        transporter.addProperty("distance", 150);
        if (vehicle != null) transporter.addProperty("vehicleNumber", vehicle);
        else transporter.addProperty("gstin", "27AAAAB0002B1Z3");
        JsonObject body = new JsonObject();
        body.add("transactionDetailsDto", t);
        body.add("fromToDto", fromTo);
        body.add("productListDto", products);
        body.add("transporterDetailsDto", transporter);
        return call("POST", "v2/ewaybill/create", body).get("ewaybillNo").getAsString();
    }

    /** The bill's detail screen, opened as a list row opens it (with the bill the list holds). */
    protected EwayBillDetailActivity detail(String number) throws Exception {
        Intent intent = new Intent(app(), EwayBillDetailActivity.class);
        intent.putExtra("intent_ewaybill_detail", new Gson().fromJson(call("GET", "v2/ewaybill/" + number, null), EwayBillResponseDto.class));
        return launch(EwayBillDetailActivity.class, intent);
    }

    /** The home tab's list of this type. */
    protected static RecyclerView list(FragmentActivity home, EwayBillType type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && type == f.getArguments().getSerializable("ARG_EWAY_BILL_TYPE"))
                return f.getView().findViewById(R.id.recyclerView);
        throw new AssertionError("no list of " + type);
    }

    /** The texts of one row of a list, scrolled into view. */
    protected static List<String> row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Starts the activity the given intent names, as the app would after startActivity. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Picks an options-menu item as the user would, once the menu has been prepared. */
    protected static boolean menu(Activity activity, int itemId) {
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(itemId);
        if (item == null || !item.isVisible()) return false;
        activity.onOptionsItemSelected(item);
        settle();
        return true;
    }

    /**
     * Picks an option of an OptionSelection through its dialog, as the user does. The view stacks
     * its layout more than once; a tap reaches the top one, the last added.
     */
    protected static void choose(ViewGroup selection, String label) {
        click(selection.getChildAt(selection.getChildCount() - 1).findViewById(R.id.click_layout));
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.option_grid);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            settle();
            View option = grid.findViewHolderForAdapterPosition(i).itemView;
            if (texts(option).contains(label)) {
                click(option);
                return;
            }
        }
        throw new AssertionError("no option " + label);
    }

    /** The dialog's view with this text or tag. */
    protected static View find(Dialog dialog, Object textOrTag) {
        return find(dialog.getWindow().getDecorView(), textOrTag);
    }

    private static View find(View root, Object textOrTag) {
        if (textOrTag.equals(root.getTag()) || root instanceof TextView && textOrTag.toString().contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), textOrTag);
                if (found != null) return found;
            }
        return null;
    }
}
