// Stand-in for the app's backend server, which can't be had here: the v2/warehouse/... endpoints
// (the user's saved from/to places: create, update, delete, paged search, lookup by GSTIN).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.BackendServer.Errors;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import static backend.BackendServer.fail;
import static backend.BackendServer.invalid;
import static backend.BackendServer.lng;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * A warehouse is held in the WarehouseObjectDto shape: id, gstin, type (FROM/TO) and gstinDetails
 * (name, pin, addressLineOne, addressLineTwo, state = state code, warehouseState, place). The
 * search's "offset" is the page number (FromToActivity counts pages from 0); a page holds
 * warehousePageSize entries, newest first; a type filter keeps that type and untyped ones.
 */
final class WarehouseHandler {
    private final BackendServer s;

    WarehouseHandler(BackendServer s) {
        this.s = s;
    }

    Reply handle(Req r) {
        String[] gstin = r.match("GET", "v2/warehouse/gstin/([^/]+)");
        String[] update = r.match("PUT", "v2/warehouse/(\\d+)/?");
        String[] delete = r.match("DELETE", "v2/warehouse/(\\d+)/?");
        boolean list = r.match("GET", "v2/warehouse/?") != null;
        boolean create = r.match("POST", "v2/warehouse/?") != null;
        if (gstin == null && update == null && delete == null && !list && !create) return null;
        Store.Session session = s.session(r);
        if (session == null) return Reply.unauthorized();
        if (gstin != null) return byGstin(UserHandler.upper(gstin[0]), session);
        if (list) return search(r, session);
        if (create) return save(r, session, null);
        Store.Warehouse w = s.store.warehouses.get(Integer.parseInt(update != null ? update[0] : delete[0]));
        if (w == null || w.userId != session.userId) return Reply.ok(fail(2, "This place was not found"));
        if (update != null) return save(r, session, w);
        s.store.warehouses.remove(w.id);
        return Reply.ok(ok("Place removed"));
    }

    private Reply save(Req r, Store.Session session, Store.Warehouse existing) {
        JsonObject b = r.json();
        JsonObject d = obj(b, "gstinDetails");
        String type = UserHandler.upper(str(b, "type"));
        String prefix = "TO".equals(type) ? "TO_" : "FROM_";
        String gstin = UserHandler.upper(str(b, "gstin"));
        Long pin = lng(d, "pin");
        if (pin == null) pin = lng(d, "pinCode");
        if (pin == null) pin = lng(d, "pincode");
        String stateCode = s.stateCode(str(d, "state"));
        if (stateCode == null) stateCode = s.stateCode(str(d, "warehouseState"));
        JsonObject pinInfo = pin == null ? null : s.pinInfo(pin);

        Errors e = new Errors();
        if (gstin == null) e.add(prefix + "GSTIN", "Enter the GSTIN, or URP for an unregistered person");
        else if (!gstin.equals("URP") && !s.validGstin(gstin)) e.add(prefix + "GSTIN", "Enter a valid 15-character GSTIN");
        if (pin == null || pin < 100000 || pin > 999999) e.add(prefix + "PINCODE", "Enter a valid 6-digit pincode");
        else if (pinInfo == null) e.add(prefix + "PINCODE", "Pincode " + pin + " was not found");
        else if (stateCode == null) e.add(null, "Choose the state");
        else if (!stateCode.equals(str(pinInfo, "stateCode")) && !stateCode.equals("96") && !stateCode.equals("97"))
            e.add(prefix + "PINCODE", "Pincode " + pin + " is in " + s.stateName(str(pinInfo, "stateCode")) + ", not in " + s.stateName(stateCode));
        if (e.any()) return e.reply();

        Store.Warehouse w = existing;
        if (w == null) {
            w = new Store.Warehouse();
            w.id = s.store.nextWarehouseId++;
            w.userId = session.userId;
            s.store.warehouses.put(w.id, w);
        }
        if (type != null) w.type = type;
        w.updatedAt = s.now();
        JsonObject info = s.gstinInfo(gstin);
        String name = str(d, "name");
        if ((name == null || name.equalsIgnoreCase("URP")) && info != null) name = str(info, "legalName");
        String place = str(d, "place");
        if (place == null) place = str(pinInfo, pinInfo.has("district") ? "district" : "region");

        JsonObject details = new JsonObject();
        details.addProperty("name", name);
        details.addProperty("pin", pin);
        details.addProperty("addressLineOne", str(d, "addressLineOne") != null ? str(d, "addressLineOne") : str(d, "addressLine1"));
        details.addProperty("addressLineTwo", str(d, "addressLineTwo") != null ? str(d, "addressLineTwo") : str(d, "addressLine2"));
        details.addProperty("state", stateCode);
        details.addProperty("warehouseState", stateCode);
        details.addProperty("place", place);
        JsonObject json = new JsonObject();
        json.addProperty("id", w.id);
        json.addProperty("gstin", gstin);
        if (w.type != null) json.addProperty("type", w.type);
        json.add("gstinDetails", details);
        w.json = json;

        JsonObject o = ok(existing == null ? "Place saved" : "Place updated");
        o.add("warehouse", json.deepCopy());
        return Reply.ok(o);
    }

    private Reply search(Req r, Store.Session session) {
        String type = UserHandler.upper(r.query("type"));
        String q = r.query("q") == null ? null : r.query("q").toLowerCase(Locale.US);
        int page;
        try {
            page = r.query("offset") == null ? 0 : Math.max(0, Integer.parseInt(r.query("offset")));
        } catch (NumberFormatException e) {
            page = 0;
        }
        List<Store.Warehouse> found = new ArrayList<>();
        for (Store.Warehouse w : s.store.warehouses.values()) {
            if (w.userId != session.userId) continue;
            if (type != null && w.type != null && !w.type.equals(type)) continue;
            if (q != null && !searchText(w).contains(q)) continue;
            found.add(w);
        }
        found.sort((a, b) -> a.updatedAt != b.updatedAt ? Long.compare(b.updatedAt, a.updatedAt) : Integer.compare(b.id, a.id));
        int size = s.settings.get("warehousePageSize").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = page * size; i < found.size() && i < (page + 1) * size; i++) list.add(found.get(i).json.deepCopy());
        JsonObject o = ok();
        o.add("warehouses", list);
        return Reply.ok(o);
    }

    private static String searchText(Store.Warehouse w) {
        JsonObject d = obj(w.json, "gstinDetails");
        StringBuilder sb = new StringBuilder(String.valueOf(str(w.json, "gstin")));
        for (String key : new String[]{"name", "pin", "addressLineOne", "addressLineTwo", "place"}) sb.append(' ').append(str(d, key));
        return sb.toString().toLowerCase(Locale.US);
    }

    /**
     * WarehouseObjectDto for a GSTIN: from gstins.json when known, else the user's own place with
     * that GSTIN, else only the state its first two digits name (place NOT_AVAILABLE).
     */
    private Reply byGstin(String gstin, Store.Session session) {
        if (!s.validGstin(gstin)) return invalid(null, "Enter a valid 15-character GSTIN");
        JsonObject o = ok();
        o.addProperty("gstin", gstin);
        JsonObject details = new JsonObject();
        JsonObject info = s.gstinInfo(gstin);
        Store.Warehouse own = null;
        for (Store.Warehouse w : s.store.warehouses.values())
            if (w.userId == session.userId && gstin.equals(str(w.json, "gstin"))) own = w;
        if (info != null) {
            details.add("name", info.get("legalName"));
            details.add("pin", info.get("pin"));
            details.add("addressLineOne", info.get("addressLine1"));
            details.add("addressLineTwo", info.get("addressLine2"));
            details.add("state", info.get("stateCode"));
            details.add("place", info.get("place"));
        } else if (own != null) {
            details = obj(own.json, "gstinDetails").deepCopy();
        } else {
            details.addProperty("state", gstin.substring(0, 2));
            details.addProperty("place", "NOT_AVAILABLE");
        }
        o.add("gstinDetails", details);
        return Reply.ok(o);
    }
}
