// Stand-in for the app's backend server, which can't be had here: config, feature map, language
// change, pincode and GSTIN lookups, pincode distance, HSN list/search/submit, scheduled notices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import static backend.BackendServer.fail;
import static backend.BackendServer.invalid;
import static backend.BackendServer.lng;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

final class UtilHandler {
    private final BackendServer s;

    UtilHandler(BackendServer s) {
        this.s = s;
    }

    Reply handle(Req r) {
        // open to apps that are not logged in
        if (r.match("GET", "v2/util/config") != null) {
            JsonObject o = ok();
            o.add("config", config(language(r)));
            return Reply.ok(o);
        }
        if (r.match("GET", "v2/util/featureMap") != null) return Reply.ok(featureMap(language(r)));
        if (r.match("GET", "v2/util/gstin") != null) return unverifiedGstin(r);
        if (r.match("GET", "v2/notification/scheduled") != null) return scheduled(r);

        String[] pin = r.match("GET", "v2/util/pinCode/(-?\\d+)");
        boolean mine = pin != null || r.match("PUT", "v2/util/changelanguage") != null || r.match("POST", "v2/distance/pin") != null
                || r.rel.matches("v2/hsn/?") && (r.method.equals("GET") || r.method.equals("POST"));
        if (!mine) return null;
        Store.Session session = s.session(r);
        if (session == null) return Reply.unauthorized();
        if (pin != null) return pincode(Long.parseLong(pin[0]));
        if (r.match("PUT", "v2/util/changelanguage") != null) return changeLanguage(r, session);
        if (r.match("POST", "v2/distance/pin") != null) return distance(r);
        if (r.method.equals("POST")) return submitHsn(r);
        return hsn(r.query("q"));
    }

    /** The "ln" header when it names an offered language, else the user's language, else the default. */
    String language(Req r) {
        JsonObject languages = s.config().getAsJsonObject("LANGUAGE");
        String ln = r.header("ln");
        if (ln != null && languages.has(ln)) return ln;
        Store.Session session = s.session(r);
        Store.User user = session == null ? null : s.store.users.get(session.userId);
        if (user != null && user.language != null) return user.language;
        return s.settings.get("defaultLanguage").getAsString();
    }

    /** ConfigDto: the settings' config with the language's translated keys laid over it. */
    private JsonObject config(String language) {
        JsonObject config = s.config().deepCopy();
        JsonObject overlay = obj(obj(obj(s.settings, "translations"), language), "config");
        if (overlay != null) for (Map.Entry<String, JsonElement> e : overlay.entrySet()) config.add(e.getKey(), e.getValue().deepCopy());
        config.addProperty("SELECTED_LANGUAGE", language);
        config.addProperty("code", 0);
        return config;
    }

    /** FeatureMapResponseDto with names in the language where the settings translate them. */
    private JsonObject featureMap(String language) {
        JsonObject map = s.settings.getAsJsonObject("featureMap").deepCopy();
        JsonObject names = obj(obj(obj(s.settings, "translations"), language), "featureNames");
        for (String list : new String[]{"internalFeatureList", "externalFeatureList"}) {
            for (JsonElement e : map.getAsJsonArray(list)) {
                String id = str(e.getAsJsonObject(), "id");
                if (names != null && names.has(id)) e.getAsJsonObject().add("name", names.get(id));
            }
        }
        map.addProperty("code", 0);
        return map;
    }

    private Reply changeLanguage(Req r, Store.Session session) {
        String ln = r.header("ln");
        if (ln == null || !s.config().getAsJsonObject("LANGUAGE").has(ln)) return invalid(null, "Choose one of the offered languages");
        s.store.users.get(session.userId).language = ln;
        JsonObject wrapped = ok();
        wrapped.add("config", config(ln));
        JsonObject o = ok("Language changed");
        o.add("config", wrapped);
        o.add("featureMap", featureMap(ln));
        return Reply.ok(o);
    }

    /** PincodeToStateResponseDto: districtName, regionName, state, stateCode. */
    private Reply pincode(long pin) {
        JsonObject info = s.pinInfo(pin);
        if (info == null) return invalid(null, "Pincode " + pin + " was not found");
        JsonObject o = ok();
        if (info.has("district")) o.add("districtName", info.get("district"));
        o.add("regionName", info.get("region"));
        o.addProperty("state", s.stateName(str(info, "stateCode")));
        o.add("stateCode", info.get("stateCode"));
        return Reply.ok(o);
    }

    /** UnverifiedGstinDetailsResponseDto: the trade name of a known GSTIN (header "gstin"). */
    private Reply unverifiedGstin(Req r) {
        String gstin = UserHandler.upper(r.header("gstin"));
        if (!s.validGstin(gstin)) return invalid(null, "Enter a valid 15-character GSTIN");
        JsonObject o = ok();
        JsonObject info = s.gstinInfo(gstin);
        if (info != null) {
            JsonObject detail = new JsonObject();
            detail.add("tradeName", info.get("tradeName"));
            o.add("gstinDetail", detail);
        }
        return Reply.ok(o);
    }

    /** PinCodeToDistanceResponseDto: distanceMap by transport mode. */
    private Reply distance(Req r) {
        Long from = lng(r.json(), "startPin"), to = lng(r.json(), "endPin");
        JsonObject map = from == null || to == null ? null : s.distances(from, to);
        if (map == null) return invalid(null, "The distance between pincodes " + from + " and " + to + " is not known");
        JsonObject o = ok();
        o.add("distanceMap", map);
        return Reply.ok(o);
    }

    /** HsnSuggestionsResponseDto: the catalogue's first entries, or those whose code starts with q or whose description holds q. */
    private Reply hsn(String q) {
        String needle = q == null ? null : q.toLowerCase(Locale.US);
        int limit = s.settings.get("hsnResultLimit").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.hsnCatalogue) {
            JsonObject item = e.getAsJsonObject();
            if (list.size() >= limit) break;
            if (needle == null || str(item, "hsnCode").startsWith(needle) || str(item, "description").toLowerCase(Locale.US).contains(needle))
                list.add(item.deepCopy());
        }
        JsonObject o = ok();
        o.add("list", list);
        return Reply.ok(o);
    }

    private Reply submitHsn(Req r) {
        String name = r.query("q");
        if (name == null) return invalid("ADD_HSN", "Enter the product name");
        s.store.submittedHsn.add(name);
        return Reply.ok(ok("Thank you. We will add \"" + name + "\" to the list."));
    }

    /** ScheduledNotificationResponseDto: the notice with the lowest id above the app's "id", if any. */
    private Reply scheduled(Req r) {
        long seen;
        try {
            seen = r.query("id") == null ? 0 : Long.parseLong(r.query("id"));
        } catch (NumberFormatException e) {
            return Reply.ok(fail(2, "id must be a number"));
        }
        JsonObject next = null;
        for (JsonElement e : s.settings.getAsJsonArray("scheduledNotifications")) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            if (id > seen && (next == null || id < next.get("id").getAsLong())) next = e.getAsJsonObject();
        }
        JsonObject o = ok();
        if (next != null) o.add("scheduledNotificationDto", next.deepCopy());
        return Reply.ok(o);
    }
}
