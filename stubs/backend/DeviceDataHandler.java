// Stand-in for the app's backend server, which can't be had here: its device-data part
// (https://data.app.example/api/): analytics uuid, device-property upload, analytics event push.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * Every call must carry the app's "ck" header (else HTTP 401). user/token issues a new uuid.
 * event/push accepts a batch whose "uuid" was issued here; any other uuid gets tokenExpired with a
 * fresh latestUuid and the batch is not stored. user/data/upload stores any non-empty object.
 */
final class DeviceDataHandler {
    private final BackendServer s;

    DeviceDataHandler(BackendServer s) {
        this.s = s;
    }

    Reply handle(Req r) {
        boolean token = r.match("GET", "user/token") != null;
        boolean upload = r.match("POST", "user/data/upload") != null;
        boolean push = r.match("POST", "event/push") != null;
        if (!token && !upload && !push) return null;
        if (r.header("ck") == null) return Reply.json(401, fail(2, "Unknown client"));
        JsonObject o = ok();
        if (token) {
            o.addProperty("uuid", newUuid());
        } else if (upload) {
            JsonObject body = r.json();
            // An empty upload (nothing pending on the device) is done, with nothing stored.
            if (body.size() > 0) s.store.deviceUploads.add(body);
            o.addProperty("tokenExpired", false);
        } else {
            JsonObject body = r.json();
            String uuid = str(body, "uuid");
            if (uuid == null || !s.store.uuids.contains(uuid)) {
                o.addProperty("tokenExpired", true);
                o.addProperty("latestUuid", newUuid());
            } else {
                if (body.get("events") != null && body.get("events").isJsonArray())
                    for (JsonElement e : body.getAsJsonArray("events")) if (e.isJsonObject()) s.store.events.add(e.getAsJsonObject());
                o.addProperty("tokenExpired", false);
            }
        }
        return Reply.ok(o);
    }

    private String newUuid() {
        String uuid = UUID.randomUUID().toString();
        s.store.uuids.add(uuid);
        return uuid;
    }
}
