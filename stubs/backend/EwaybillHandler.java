// Stand-in for the app's backend server, which can't be had here: the v2/ewaybill/... endpoints
// (create, lists, one bill, share link, operations, consolidation), v2/track, the PDF download and
// the bill's QR picture.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer.Errors;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import static backend.BackendServer.dbl;
import static backend.BackendServer.fail;
import static backend.BackendServer.invalid;
import static backend.BackendServer.lng;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * Rules. A bill's Part B is complete when it has a vehicle number (road, mode "0") or a transport
 * document number (rail "10", air "20", ship "30"); a road bill may be made with only a
 * transporter id (Part A). Validity starts with Part B: distance / kmPerDay days (kmPerDay 200,
 * 100 for vehicleType "O", over-dimensional cargo), at least 1, ending at midnight (IST) that many
 * days after the start day. A road distance may exceed the computed pincode distance by
 * distanceTolerance (10 %), and may always be up to shortDistanceAllowanceKm (100). Lists: PARTA =
 * active, Part B pending; ACTIVE_EWAY = active, Part B complete, not expired (consolidated bills
 * included); CLOSED_EWAY = cancelled, rejected or expired; ALL_ACTIVE = PARTA and ACTIVE_EWAY.
 * Pages hold pageSize bills, newest first; lastTimestamp and lastId (the bill number) of a page's
 * last bill ask for the next page. A user sees the bills their GSTIN generated or receives.
 * Consolidated bills get 10-digit numbers.
 */
final class EwaybillHandler {
    private static final ZoneId IST = ZoneId.of("Asia/Kolkata");
    private static final long HOUR = 3600000L;
    private static final String VEHICLE = "[A-Z]{2}[0-9]{1,2}[A-Z]{0,3}[0-9]{4}|[0-9]{2}BH[0-9]{4}[A-Z]{1,2}";
    private static final String VEHICLE_ERROR = "Enter a valid vehicle number, e.g. KA01AB1234";
    private static final List<String> TYPES = Arrays.asList("PARTA", "ACTIVE_EWAY", "CLOSED_EWAY", "ALL_ACTIVE");
    private static final String[][] ROUTES = {
            {"POST", "v2/ewaybill/create"},
            {"GET", "v2/ewaybill/?"},
            {"POST", "v2/ewaybill/?"},
            {"GET", "v2/ewaybill/consolidated/(\\d+)"},
            {"GET", "v2/ewaybill/(\\d+)/consolidate/suggestion"},
            {"GET", "v2/ewaybill/(\\d+)/share"},
            {"GET", "v2/ewaybill/(\\d+)"},
            {"PUT", "v2/ewaybill/(\\d+)"},
            {"POST", "v2/track"}};
    private final BackendServer s;

    EwaybillHandler(BackendServer s) {
        this.s = s;
    }

    Reply handle(Req r) {
        for (int i = 0; i < ROUTES.length; i++) {
            String[] m = r.match(ROUTES[i][0], ROUTES[i][1]);
            if (m == null) continue;
            Store.Session ss = s.session(r);
            if (ss == null) return Reply.unauthorized();
            switch (i) {
                case 0: return create(r, ss);
                case 1: return list(r, ss);
                case 2: return consolidate(r, ss);
                case 3: return consolidated(r, ss, m[0]);
                case 4: return suggestions(r, ss, m[0]);
                case 5: return share(r, ss, m[0]);
                case 6: return one(r, ss, m[0]);
                case 7: return operate(r, ss, m[0]);
                default: return track(r, ss);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- create

    private Reply create(Req r, Store.Session ss) {
        JsonObject b = r.json();
        JsonObject config = s.config();
        Errors e = new Errors();
        long now = s.now();

        // transaction
        JsonObject t = obj(b, "transactionDetailsDto");
        String type = intText(t, "transactionType"), sub = intText(t, "subType"), doc = intText(t, "documentType");
        String docNo = str(t, "documentNumber");
        Long docDate = lng(t, "documentDate");
        if (t == null) {
            e.add("TRANSACTION_CARD", "Fill in the transaction details");
        } else {
            JsonObject subTypes = obj(obj(config, "TRANSACTION_TYPE_SUB_TYPE_MAP"), type);
            JsonObject docTypes = obj(obj(config, "TRANSACTION_TYPE_SUBTYPE_DOCUMENT_MAP"), type);
            if (type == null || !config.getAsJsonObject("TRANSACTION_TYPE").has(type)) e.add("TRANSACTION_CARD", "Choose the transaction type");
            else if (sub == null || subTypes == null || !subTypes.has(sub)) e.add("TRANSACTION_CARD", "Choose a sub type of this transaction type");
            else if (doc == null || docTypes == null || !docTypes.has(sub) || !contains(docTypes.getAsJsonArray(sub), doc))
                e.add("TRANSACTION_CARD", "Choose a document type allowed for this sub type");
            if (docNo == null || !docNo.matches("[A-Za-z1-9][A-Za-z0-9/-]{0,15}")) {
                String m = docNo == null ? "Enter the document number" : "The document number has up to 16 letters, digits, / and -, and cannot start with 0, / or -";
                e.add("TRANSACTION_DOCUMENT_NUMBER", m).add("TRANSACTION_CARD", m);
            } else {
                for (Store.Bill other : s.store.bills.values()) {
                    if (other.status == 1 && other.transaction != null && ss.account.gstin.equals(other.createdBy)
                            && docNo.equalsIgnoreCase(str(other.transaction, "documentNumber")) && String.valueOf(doc).equals(str(other.transaction, "documentType"))) {
                        String m = "E-way bill " + other.number + " already exists for this document";
                        e.add("TRANSACTION_DOCUMENT_NUMBER", m).add("TRANSACTION_CARD", m);
                        break;
                    }
                }
            }
            if (docDate == null) e.add("TRANSACTION_CARD", "Choose the document date");
            else if (docDate > endOfDay(now, 0)) e.add("TRANSACTION_CARD", "The document date cannot be in the future");
        }

        // from and to
        JsonObject ft = obj(b, "fromToDto");
        Store.Warehouse from = warehouse(str(ft, "from"), ss), to = warehouse(str(ft, "to"), ss);
        if (from == null || to == null) e.add("FROM_TO_CARD", "Choose both places, from and to");
        else if (from == to) e.add("FROM_TO_CARD", "The from and to places must differ");
        boolean interState = from != null && to != null && !String.valueOf(stateOf(from.json)).equals(stateOf(to.json));

        // items
        JsonArray items = obj(b, "productListDto") != null && obj(b, "productListDto").get("list") instanceof JsonArray
                ? obj(b, "productListDto").getAsJsonArray("list") : b.get("products") instanceof JsonArray ? b.getAsJsonArray("products") : new JsonArray();
        JsonArray products = new JsonArray();
        double total = 0;
        if (items.size() == 0) e.add("ITEM_DETAILS_CARD", "Add at least one item");
        for (int i = 0; i < items.size() && items.get(i).isJsonObject(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            String hsn = str(item, "hsnCode") != null ? str(item, "hsnCode") : str(item, "id");
            double value = dbl(item, "taxableValue"), cgst = dbl(item, "cgst"), sgst = dbl(item, "sgst"), igst = dbl(item, "igst");
            String which = "Item " + (i + 1) + ": ";
            if (hsn == null || !hsn.matches("[0-9]{4}([0-9]{2}){0,2}")) e.add("ITEM_DETAILS_CARD", which + "enter a valid HSN code (4, 6 or 8 digits)");
            else if (value <= 0) e.add("ITEM_DETAILS_CARD", which + "enter the taxable value");
            else if (from != null && to != null && interState && (cgst > 0 || sgst > 0))
                e.add("ITEM_DETAILS_CARD", which + "a supply to another state carries IGST, not CGST and SGST");
            else if (from != null && to != null && !interState && igst > 0)
                e.add("ITEM_DETAILS_CARD", which + "a supply within the state carries CGST and SGST, not IGST");
            else {
                JsonObject p = new JsonObject();
                p.addProperty("hsnCode", hsn);
                String name = str(item, "description");
                p.addProperty("description", name != null ? name : hsnName(hsn));
                p.addProperty("taxableValue", value);
                p.addProperty("cgst", cgst);
                p.addProperty("sgst", sgst);
                p.addProperty("igst", igst);
                p.addProperty("cess", dbl(item, "cess"));
                p.addProperty("quantity", (int) dbl(item, "quantity"));
                p.addProperty("order", (int) dbl(item, "order"));
                products.add(p);
                total += value;
            }
        }

        // transporter
        JsonObject tr = obj(b, "transporterDetailsDto");
        JsonObject transporter = null;
        if (tr == null) {
            e.add("TRANSPORTER_CARD", "Fill in the transporter details");
        } else {
            String mode = intText(tr, "type");
            int distance = (int) dbl(tr, "distance");
            String field = "0".equals(mode) ? "ROAD" : "10".equals(mode) ? "RAIL" : "20".equals(mode) ? "AIR" : "SHIP";
            int max = s.settings.get("maxDistanceKm").getAsInt();
            if (mode == null || !config.getAsJsonObject("TRANSPORTER_TYPE").has(mode)) {
                e.add("TRANSPORTER_CARD", "Choose the mode of transport");
            } else {
                JsonObject computed = from == null || to == null ? null : s.distances(pinOf(from.json), pinOf(to.json));
                int allowed = computed == null ? max : Math.max(s.settings.get("shortDistanceAllowanceKm").getAsInt(),
                        (int) Math.floor(computed.get("0").getAsInt() * s.settings.get("distanceTolerance").getAsDouble()));
                if (distance <= 0 || distance > max) {
                    String m = "Enter the approximate distance, 1 to " + max + " km";
                    e.add(field + "_APPROX_DISTANCE", m).add("TRANSPORTER_CARD", m);
                } else if ("0".equals(mode) && distance > allowed) {
                    String m = "The road distance between these pincodes is about " + computed.get("0").getAsInt() + " km; enter at most " + allowed + " km";
                    e.add("ROAD_APPROX_DISTANCE", m).add("TRANSPORTER_CARD", m);
                }
                String vehicle = vehicle(str(tr, "vehicleNumber"));
                String transporterId = UserHandler.upper(str(tr, "gstin"));
                String transportDocNo = str(tr, "documentNumber");
                String vehicleType = str(tr, "vehicleType");
                if ("0".equals(mode)) {
                    if (vehicle != null && !vehicle.matches(VEHICLE)) e.add("ROAD_VEHICLE_NUMBER", VEHICLE_ERROR).add("TRANSPORTER_CARD", VEHICLE_ERROR);
                    if (transporterId != null && !s.validGstin(transporterId))
                        e.add("ROAD_TRANSPORTER_ID", "Enter a valid 15-character transporter id").add("TRANSPORTER_CARD", "Enter a valid 15-character transporter id");
                    if (vehicle == null && transporterId == null)
                        e.add("TRANSPORTER_CARD", "Enter the vehicle number, or a transporter id who will add it later");
                    if (vehicleType == null || !config.getAsJsonObject("VEHICLE_TYPE").has(vehicleType)) vehicleType = "R";
                } else if (transportDocNo == null) {
                    String m = "Enter the transport document number";
                    e.add(field + "_DOCUMENT_NUMBER", m).add("TRANSPORTER_CARD", m);
                }
                transporter = new JsonObject();
                transporter.addProperty("type", mode);
                if ("0".equals(mode) && transporterId != null) {
                    transporter.addProperty("gstin", transporterId);
                    JsonObject info = s.gstinInfo(transporterId);
                    if (info != null) transporter.add("transporterName", info.get("tradeName"));
                }
                if ("0".equals(mode) && vehicle != null) transporter.addProperty("vehicleNumber", vehicle);
                if (transportDocNo != null) transporter.addProperty("documentNumber", transportDocNo);
                if (lng(tr, "documentDate") != null) transporter.addProperty("documentDate", lng(tr, "documentDate"));
                if ("0".equals(mode)) transporter.addProperty("vehicleType", vehicleType);
                transporter.addProperty("distance", distance);
            }
        }
        if (e.any()) return e.reply();

        Store.Bill bill = new Store.Bill();
        bill.number = s.store.billNumber(12);
        bill.createdBy = ss.account.gstin;
        bill.ownerUserId = ss.userId;
        bill.createdAt = now;
        bill.transaction = new JsonObject();
        bill.transaction.addProperty("transactionType", Integer.parseInt(type));
        bill.transaction.addProperty("subType", Integer.parseInt(sub));
        bill.transaction.addProperty("documentType", Integer.parseInt(doc));
        bill.transaction.addProperty("documentNumber", docNo.toUpperCase(Locale.US));
        bill.transaction.addProperty("documentDate", docDate);
        bill.from = from.json.deepCopy();
        bill.to = to.json.deepCopy();
        bill.products = products;
        bill.totalTaxableValue = (int) Math.round(total);
        bill.transporter = transporter;
        if (complete(bill)) {
            transporter.addProperty("truckAddTime", now);
            bill.validity = validity(now, bill);
            audit(bill, ss, bill.from, null);
        }
        s.store.bills.put(bill.number, bill);
        JsonObject o = billJson(bill, r.base());
        o.addProperty("code", 0);
        o.addProperty("message", "E-way bill " + bill.number + " generated");
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- lists and one bill

    private Reply list(Req r, Store.Session ss) {
        String type = r.query("type") == null ? "ALL_ACTIVE" : r.query("type").toUpperCase(Locale.US);
        if (!TYPES.contains(type)) return invalid(null, "Unknown list type " + type);
        List<Store.Bill> found = new ArrayList<>();
        for (Store.Bill b : s.store.bills.values()) if (visible(b, ss) && inList(b, type)) found.add(b);
        return Reply.ok(page(r, found));
    }

    /** Bills that may be consolidated with this one: active, not expired, not consolidated, same from-state. */
    private Reply suggestions(Req r, Store.Session ss, String number) {
        Store.Bill base = visibleBill(number, ss);
        if (base == null) return notFound(number);
        List<Store.Bill> found = new ArrayList<>();
        for (Store.Bill b : s.store.bills.values()) {
            if (visible(b, ss) && consolidationBlock(b) == null && String.valueOf(stateOf(b.from)).equals(stateOf(base.from))
                    && (!complete(b) || "0".equals(str(b.transporter, "type")))) found.add(b);
        }
        boolean listed = found.remove(base);
        JsonObject o = page(r, found);
        // The bill asked about heads the first page: the app preselects the first bill listed.
        if (listed && r.query("lastTimestamp") == null) {
            JsonArray list = new JsonArray();
            list.add(billJson(base, r.base()));
            list.addAll(o.getAsJsonArray("list"));
            o.add("list", list);
        }
        return Reply.ok(o);
    }

    /** EwayBillDetailResponse: list, lastTimestamp, lastId. */
    private JsonObject page(Req r, List<Store.Bill> found) {
        Long lastTs = number(r.query("lastTimestamp")), lastId = number(r.query("lastId"));
        found.sort((a, b) -> a.createdAt != b.createdAt ? Long.compare(b.createdAt, a.createdAt) : Long.compare(Long.parseLong(b.number), Long.parseLong(a.number)));
        JsonArray list = new JsonArray();
        Store.Bill last = null;
        int size = s.settings.get("pageSize").getAsInt();
        for (Store.Bill b : found) {
            if (list.size() >= size) break;
            if (lastTs != null && (b.createdAt > lastTs || (b.createdAt == lastTs && (lastId == null || Long.parseLong(b.number) >= lastId)))) continue;
            list.add(billJson(b, r.base()));
            last = b;
        }
        JsonObject o = ok();
        o.add("list", list);
        o.addProperty("lastTimestamp", last != null ? last.createdAt : lastTs != null ? lastTs : 0L);
        Long id = last != null ? Long.valueOf(last.number) : lastId;
        if (id != null) o.addProperty("lastId", id);
        return o;
    }

    private Reply one(Req r, Store.Session ss, String number) {
        Store.Bill b = visibleBill(number, ss);
        if (b == null) return notFound(number);
        JsonObject o = billJson(b, r.base());
        o.addProperty("code", 0);
        return Reply.ok(o);
    }

    private Reply consolidated(Req r, Store.Session ss, String number) {
        Store.Bill c = visibleBill(number, ss);
        if (c == null || !c.consolidated) return Reply.ok(fail(2, "Consolidated e-way bill " + number + " was not found"));
        return Reply.ok(consolidatedJson(c, r.base()));
    }

    /** EwaybillShareResponse: a download link that works without logging in. */
    private Reply share(Req r, Store.Session ss, String number) {
        Store.Bill b = visibleBill(number, ss);
        if (b == null) return notFound(number);
        if (b.shareKey == null) b.shareKey = s.store.token().substring(0, 16);
        JsonObject o = ok();
        o.addProperty("downloadUrl", r.base() + "download/api/v2/ewaybill/" + b.number + "/download?key=" + b.shareKey);
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- operations

    private Reply operate(Req r, Store.Session ss, String number) {
        Store.Bill b = visibleBill(number, ss);
        if (b == null) return notFound(number);
        JsonObject body = r.json();
        JsonObject d = obj(body, "data") != null ? obj(body, "data") : new JsonObject();
        String type = UserHandler.upper(str(body, "type"));
        long now = s.now();
        if ("CONSOLIDATE".equals(type)) return invalid(null, "Consolidate with POST v2/ewaybill/");
        if (b.status != 1) return invalid(null, "E-way bill " + number + " is already " + b.closedReason.toLowerCase(Locale.US));
        if (b.consolidated != "REGENERATE".equals(type))
            return invalid(null, b.consolidated ? "A consolidated e-way bill can only be regenerated" : "Only a consolidated e-way bill can be regenerated");
        JsonObject config = s.config();
        String message;
        if ("CANCEL".equals(type) || "REJECT".equals(type)) {
            boolean cancel = "CANCEL".equals(type);
            int hours = s.settings.get(cancel ? "cancelWindowHours" : "rejectWindowHours").getAsInt();
            if (now - b.createdAt > hours * HOUR)
                return invalid(null, "An e-way bill can be " + (cancel ? "cancelled" : "rejected") + " only within " + hours + " hours of its generation");
            if (cancel) {
                String reason = key(config.getAsJsonObject("CANCELLATION_REASON"), str(d, "reason"));
                if (reason == null) return invalid(null, "Choose a reason for cancelling");
                if (contains(config.getAsJsonArray("CANCELLATION_REASON_REMARKS"), reason) && str(d, "remarks") == null)
                    return invalid(null, "Enter remarks for this reason");
            }
            b.status = 0;
            b.closedReason = cancel ? "CANCELLED" : "REJECTED";
            message = "E-way bill " + number + (cancel ? " cancelled" : " rejected");
        } else if ("EXTEND".equals(type)) {
            if (!complete(b) || b.validity == null) return invalid(null, "Add the vehicle details before extending the validity");
            long window = s.settings.get("extendWindowHours").getAsInt() * HOUR;
            if (now < b.validity - window || now > b.validity + window)
                return invalid(null, "The validity can be extended only from " + window / HOUR + " hours before to " + window / HOUR + " hours after it ends (" + format(b.validity) + ")");
            String reason = key(config.getAsJsonObject("VALIDITY_EXTENSION_REASON"), str(d, "extnRsnCode"));
            if (reason == null) return invalid(null, "Choose a reason for the extension");
            String remarks = str(d, "extnRemarks") != null ? str(d, "extnRemarks") : str(d, "remarks");
            if (contains(config.getAsJsonArray("VALIDITY_EXTENSION_REASON_REMARKS"), reason) && remarks == null)
                return invalid(null, "Enter remarks for this reason");
            Long remaining = lng(d, "remainingDistance");
            int distance = distanceOf(b);
            if (remaining == null || remaining <= 0 || remaining > distance)
                return invalid("EXTENT_APPROX_DISTANCE", "Enter the remaining distance, 1 to " + distance + " km");
            String state = stateParam(d);
            if (state == null && (str(d, "fromStateCode") != null || str(d, "fromState") != null)) return invalid(null, "Choose the state the goods are in");
            b.validity = validity(now, remaining.intValue(), str(b.transporter, "vehicleType"));
            audit(b, ss, place(state != null ? state : stateOf(b.from)), null);
            message = "Validity extended to " + format(b.validity);
        } else if ("UPDATE_VEHICLE".equals(type) || "REGENERATE".equals(type)) {
            String mode = intText(d, "transportationMode") != null ? intText(d, "transportationMode") : str(b.transporter, "type");
            if (mode == null || !config.getAsJsonObject("TRANSPORTER_TYPE").has(mode)) return invalid(null, "Choose the mode of transport");
            String vehicle = vehicle(str(d, "vehicleNo"));
            String docNo = str(d, "transporterDocumentNo");
            if ("0".equals(mode) && (vehicle == null || !vehicle.matches(VEHICLE))) return invalid("UPDATE_VEHICLE_NUMBER", VEHICLE_ERROR);
            if (!"0".equals(mode) && docNo == null) return invalid(null, "Enter the transport document number");
            if (expired(b)) return invalid(null, "This e-way bill has expired; extend its validity first");
            String state = stateParam(d);
            JsonObject where = place(state != null ? state : stateOf(b.from));
            if (str(d, "fromPlace") != null) where.getAsJsonObject("gstinDetails").addProperty("place", str(d, "fromPlace"));
            partB(b, mode, vehicle, docNo, lng(d, "transporterDocumentDate"));
            audit(b, ss, where, b.consolidated ? b.number : null);
            for (String m : b.members) {
                Store.Bill member = s.store.bills.get(m);
                if (member.status != 1 || !b.number.equals(member.cewb)) continue;
                partB(member, mode, vehicle, docNo, lng(d, "transporterDocumentDate"));
                audit(member, ss, where, b.number);
            }
            message = (b.consolidated ? "Consolidated e-way bill " + number + " regenerated" : "Vehicle details of " + number + " updated");
        } else if ("UPDATE_TRANSPORTER".equals(type)) {
            String id = UserHandler.upper(str(d, "transporterId"));
            if (id == null || !s.validGstin(id)) return invalid("UPDATE_EWB_TRANSPORTER", "Enter a valid 15-character transporter id");
            if (b.transporter == null) b.transporter = new JsonObject();
            b.transporter.addProperty("gstin", id);
            JsonObject info = s.gstinInfo(id);
            if (info != null) b.transporter.add("transporterName", info.get("tradeName"));
            else b.transporter.remove("transporterName");
            message = "Transporter of " + number + " updated";
        } else {
            return invalid(null, "Unknown operation " + type);
        }
        JsonObject o = ok(message);
        o.add("data", operationData(b, r.base()));
        return Reply.ok(o);
    }

    private Reply consolidate(Req r, Store.Session ss) {
        JsonObject body = r.json();
        JsonObject d = obj(body, "data") != null ? obj(body, "data") : new JsonObject();
        String type = UserHandler.upper(str(body, "type"));
        if (type != null && !"CONSOLIDATE".equals(type)) return invalid(null, "Use PUT v2/ewaybill/{number} for " + type);
        JsonArray numbers = d.get("eWayBillNumberList") instanceof JsonArray ? d.getAsJsonArray("eWayBillNumberList") : new JsonArray();
        List<Store.Bill> members = new ArrayList<>();
        for (JsonElement e : numbers) {
            String n = billNo(e.isJsonPrimitive() ? e.getAsString() : null);
            if (n == null) return invalid(null, "Not an e-way bill number: " + e);
            Store.Bill b = visibleBill(n, ss);
            if (b == null) return invalid(null, "E-way bill " + n + " was not found");
            String block = consolidationBlock(b);
            if (block != null) return invalid(null, "E-way bill " + n + " " + block);
            if (!members.contains(b)) members.add(b);
        }
        if (members.isEmpty()) return invalid(null, "Choose at least one e-way bill to consolidate");
        String mode = intText(d, "transportationMode") != null ? intText(d, "transportationMode") : "0";
        if (!s.config().getAsJsonObject("TRANSPORTER_TYPE").has(mode)) return invalid(null, "Choose the mode of transport");
        String vehicle = vehicle(str(d, "vehicleNo"));
        String docNo = str(d, "transporterDocumentNo");
        if ("0".equals(mode) && (vehicle == null || !vehicle.matches(VEHICLE))) return invalid("UPDATE_VEHICLE_NUMBER", VEHICLE_ERROR);
        if (!"0".equals(mode) && docNo == null) return invalid(null, "Enter the transport document number");
        String state = stateParam(d);
        JsonObject where = place(state != null ? state : stateOf(members.get(0).from));

        Store.Bill c = new Store.Bill();
        c.number = s.store.billNumber(10);
        c.consolidated = true;
        c.createdBy = ss.account.gstin;
        c.ownerUserId = ss.userId;
        c.createdAt = s.now();
        c.from = members.get(0).from.deepCopy();
        int distance = 0;
        long total = 0;
        for (Store.Bill m : members) {
            partB(m, mode, vehicle, docNo, lng(d, "transporterDocumentDate"));
            m.cewb = c.number;
            audit(m, ss, where, c.number);
            c.members.add(m.number);
            distance = Math.max(distance, distanceOf(m));
            total += m.totalTaxableValue;
            if (m.validity != null && (c.validity == null || m.validity < c.validity)) c.validity = m.validity;
        }
        c.totalTaxableValue = (int) total;
        c.transporter = new JsonObject();
        c.transporter.addProperty("distance", distance);
        partB(c, mode, vehicle, docNo, lng(d, "transporterDocumentDate"));
        audit(c, ss, where, c.number);
        s.store.bills.put(c.number, c);
        JsonObject o = consolidatedJson(c, r.base());
        o.addProperty("message", "Consolidated e-way bill " + c.number + " generated");
        return Reply.ok(o);
    }

    // ---------------------------------------------------------------- tracking

    private Reply track(Req r, Store.Session ss) {
        JsonObject b = r.json();
        String phone = UserHandler.phone(str(b, "phoneNumber"));
        if (phone == null) return invalid("TRACK_PHONE_NUMBER", "Enter the driver's 10-digit mobile number");
        String number = billNo(str(b, "ewbNumber"));
        Store.Bill bill = visibleBill(number, ss);
        if (bill == null) return notFound(number);
        if (!trackable(bill)) return invalid(null, "Tracking works only for an active e-way bill moving by road with a vehicle number");
        bill.driverPhone = phone;
        bill.trackingSince = s.now();
        JsonObject o = tracking(bill);
        o.addProperty("code", 0);
        o.addProperty("message", "Tracking started for " + bill.number);
        return Reply.ok(o);
    }

    private boolean trackable(Store.Bill b) {
        return !b.consolidated && b.status == 1 && complete(b) && !expired(b) && "0".equals(str(b.transporter, "type"));
    }

    /**
     * TrackingDto, or null when the bill cannot be tracked. The driver's consent comes
     * driverConsentMinutes after the number is given; from then the truck moves at
     * trackingSpeedKmph along the bill's distance.
     */
    private JsonObject tracking(Store.Bill b) {
        if (!trackable(b)) return null;
        JsonObject t = new JsonObject();
        if (b.driverPhone == null) {
            t.addProperty("hasDriverEnabledTracking", false);
            return t;
        }
        t.addProperty("driverPhoneNumber", b.driverPhone);
        long now = s.now();
        long since = b.trackingSince + s.settings.get("driverConsentMinutes").getAsLong() * 60000L;
        t.addProperty("hasDriverEnabledTracking", now >= since);
        if (now < since) return t;
        double speed = s.settings.get("trackingSpeedKmph").getAsDouble();
        double travelled = (now - since) / (double) HOUR * speed;
        double left = Math.max(0, distanceOf(b) - travelled);
        String fromPlace = placeName(b.from), toPlace = placeName(b.to);
        long arrival = now + (long) (left / speed * HOUR);
        JsonObject l = new JsonObject();
        l.addProperty("locationName", left <= 0 ? toPlace : travelled < 1 ? fromPlace
                : "Between " + fromPlace + " and " + toPlace + ", " + (long) Math.ceil(left) + " km to go");
        String status = "ON_TIME";
        if (left > 0 && b.validity != null && arrival > b.validity) status = "DELAY";
        else if (left > 0 && b.validity != null && arrival < b.validity - 24 * HOUR) status = "ARRIVING_EARLY";
        l.addProperty("status", status);
        l.addProperty("lastSeenTime", now);
        l.addProperty("eta", left <= 0 ? "Arrived" : DateTimeFormatter.ofPattern("h:mm a, d MMM", Locale.US).format(Instant.ofEpochMilli(arrival).atZone(IST)));
        if (left > 0) {
            long minutes = (arrival - now) / 60000L;
            l.addProperty("estArrival", minutes / 60 + " h " + minutes % 60 + " min");
        }
        t.add("currentTruckLocation", l);
        return t;
    }

    // ---------------------------------------------------------------- download and picture

    /** The bill's PDF, for a logged-in user who sees the bill or for the share link's key. */
    Reply download(Req r) {
        String[] m = r.match("GET", "(?:.*/)?ewaybill/(\\d+)/download/?");
        if (m == null) return null;
        Store.Bill b = s.store.bills.get(m[0]);
        if (b == null) return Reply.json(404, fail(2, "E-way bill " + m[0] + " was not found"));
        Store.Session ss = s.session(r);
        boolean byKey = b.shareKey != null && b.shareKey.equals(r.query("key"));
        if (!byKey && (ss == null || !visible(b, ss))) {
            if (r.header("at") != null && ss == null) return Reply.unauthorized();
            return Reply.json(403, fail(2, "Log in, or use the share link, to download this e-way bill"));
        }
        Reply reply = new Reply(200, "application/pdf", Documents.pdf(pdfLines(b)));
        reply.headers.put("Content-Disposition", "attachment; filename=\"" + (b.consolidated ? "CEWB-" : "EWB-") + b.number + ".pdf\"");
        return reply;
    }

    Reply qrImage(String number) {
        Store.Bill b = s.store.bills.get(number);
        if (b == null) return Reply.json(404, fail(2, "E-way bill " + number + " was not found"));
        return new Reply(200, "image/png", Documents.codeImage((b.consolidated ? "CEWB:" : "EWB:") + b.number + ":" + b.createdBy));
    }

    private List<String> pdfLines(Store.Bill b) {
        JsonObject config = s.config();
        List<String> lines = new ArrayList<>();
        lines.add(b.consolidated ? "CONSOLIDATED E-WAY BILL" : "E-WAY BILL");
        lines.add("");
        lines.add((b.consolidated ? "Consolidated e-way bill no: " : "E-way bill no: ") + b.number);
        lines.add("Generated: " + format(b.createdAt) + " by " + b.createdBy);
        lines.add("Valid until: " + (b.validity == null ? "- (Part B pending)" : format(b.validity)));
        lines.add("Status: " + (b.status == 1 ? (expired(b) ? "Expired" : "Active") : b.closedReason));
        if (b.transaction != null) {
            lines.add("Document: " + name(config, "DOCUMENT_TYPE", str(b.transaction, "documentType")) + " " + str(b.transaction, "documentNumber")
                    + " of " + DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US).format(Instant.ofEpochMilli(lng(b.transaction, "documentDate")).atZone(IST)));
            lines.add("Transaction: " + name(config, "TRANSACTION_TYPE", str(b.transaction, "transactionType")) + " - "
                    + name(config, "TRANSACTION_SUB_TYPE", str(b.transaction, "subType")));
        }
        lines.add("From: " + partyLine(b.from));
        if (b.to != null) lines.add("To: " + partyLine(b.to));
        if (b.transporter != null) {
            lines.add("Mode: " + name(config, "TRANSPORTER_TYPE", str(b.transporter, "type")) + ", approx. distance " + distanceOf(b) + " km");
            if (str(b.transporter, "vehicleNumber") != null) lines.add("Vehicle: " + str(b.transporter, "vehicleNumber"));
            if (str(b.transporter, "documentNumber") != null) lines.add("Transport document: " + str(b.transporter, "documentNumber"));
            if (str(b.transporter, "gstin") != null) lines.add("Transporter: " + str(b.transporter, "gstin")
                    + (str(b.transporter, "transporterName") != null ? " " + str(b.transporter, "transporterName") : ""));
        }
        lines.add("");
        if (b.consolidated) {
            lines.add("E-way bills:");
            for (String m : b.members) {
                Store.Bill member = s.store.bills.get(m);
                lines.add("  " + m + "  " + placeName(member.from) + " to " + placeName(member.to) + "  Rs " + String.format(Locale.US, "%,d", member.totalTaxableValue));
            }
        } else {
            lines.add("Items:");
            for (JsonElement e : b.products) {
                JsonObject p = e.getAsJsonObject();
                lines.add("  HSN " + str(p, "hsnCode") + "  " + str(p, "description") + "  Rs " + String.format(Locale.US, "%,.2f", dbl(p, "taxableValue")));
            }
        }
        lines.add("Total taxable value: Rs " + String.format(Locale.US, "%,d", b.totalTaxableValue));
        return lines;
    }

    // ---------------------------------------------------------------- JSON shapes

    /** EwayBillResponseDto (without code). */
    JsonObject billJson(Store.Bill b, String base) {
        JsonObject o = details(b, base);
        o.addProperty("totalTaxableValue", b.totalTaxableValue);
        o.add("auditList", b.audit.deepCopy());
        JsonObject tracking = tracking(b);
        if (tracking != null) o.add("trackingDto", tracking);
        o.addProperty("isConsolidated", b.consolidated);
        return o;
    }

    /** EwayBillConsolidateResponseDto.EwaybillDetails. */
    private JsonObject details(Store.Bill b, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("ewaybillNo", b.number);
        o.addProperty("status", b.status);
        o.addProperty("createdBy", b.createdBy);
        if (b.transaction != null) o.add("transactionDetailsDto", b.transaction.deepCopy());
        if (b.transporter != null) o.add("transporterDetailsDto", b.transporter.deepCopy());
        JsonObject fromTo = new JsonObject();
        if (b.from != null) fromTo.add("from", b.from.deepCopy());
        if (b.to != null) fromTo.add("to", b.to.deepCopy());
        o.add("fromToDetail", fromTo);
        o.add("products", b.products.deepCopy());
        o.addProperty("createdAt", b.createdAt);
        o.addProperty("qrcodeUrl", base + "static/qr/" + b.number + ".png");
        if (b.validity != null) o.addProperty("validity", b.validity);
        return o;
    }

    /** EwayBillOperationsResponse.Data. */
    private JsonObject operationData(Store.Bill b, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("totalTaxableValue", b.totalTaxableValue);
        o.addProperty("isConsolidated", b.consolidated);
        o.addProperty("createdBy", b.createdBy);
        o.add("auditList", b.audit.deepCopy());
        JsonObject tracking = tracking(b);
        if (tracking != null) o.add("trackingDto", tracking);
        o.add("ewaybillDetails", details(b, base));
        return o;
    }

    /** EwayBillConsolidateResponseDto with code 0. */
    private JsonObject consolidatedJson(Store.Bill c, String base) {
        JsonObject data = new JsonObject();
        data.add("ewaybillDetails", details(c, base));
        JsonArray members = new JsonArray();
        for (String m : c.members) members.add(billJson(s.store.bills.get(m), base));
        data.add("ewaybills", members);
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------- rules and helpers

    private boolean inList(Store.Bill b, String type) {
        boolean partA = !b.consolidated && b.status == 1 && !complete(b);
        boolean active = b.status == 1 && complete(b) && !expired(b);
        if ("PARTA".equals(type)) return partA;
        if ("ACTIVE_EWAY".equals(type)) return active;
        if ("ALL_ACTIVE".equals(type)) return partA || active;
        return b.status == 0 || (complete(b) && expired(b));
    }

    /** Why the bill cannot join a consolidation, or null when it can. */
    private String consolidationBlock(Store.Bill b) {
        if (b.consolidated) return "is itself a consolidated e-way bill";
        if (b.status != 1) return "is " + b.closedReason.toLowerCase(Locale.US);
        if (expired(b)) return "has expired";
        if (b.cewb != null) return "is already in consolidated e-way bill " + b.cewb;
        return null;
    }

    private boolean complete(Store.Bill b) {
        if (b.transporter == null) return false;
        return "0".equals(str(b.transporter, "type")) ? str(b.transporter, "vehicleNumber") != null : str(b.transporter, "documentNumber") != null;
    }

    private boolean expired(Store.Bill b) {
        return b.validity != null && s.now() >= b.validity;
    }

    private long validity(long start, Store.Bill b) {
        return validity(start, distanceOf(b), str(b.transporter, "vehicleType"));
    }

    /** End of the day (IST) that lies ceil(distance / kmPerDay) days, at least 1, after the start day. */
    private long validity(long start, int distance, String vehicleType) {
        String odc = s.settings.get("overDimensionalVehicleType").getAsString();
        int perDay = s.settings.get(odc.equals(vehicleType) ? "kmPerDayOverDimensional" : "kmPerDay").getAsInt();
        int days = Math.max(1, (distance + perDay - 1) / perDay);
        return endOfDay(start, days);
    }

    private static long endOfDay(long time, int daysLater) {
        LocalDate day = Instant.ofEpochMilli(time).atZone(IST).toLocalDate().plusDays(daysLater);
        return day.atTime(LocalTime.MAX).atZone(IST).toInstant().toEpochMilli();
    }

    /** Sets Part B on a bill (mode, vehicle or transport document); starts its validity when it had none. */
    private void partB(Store.Bill b, String mode, String vehicle, String docNo, Long docDate) {
        JsonObject t = b.transporter == null ? new JsonObject() : b.transporter;
        t.addProperty("type", mode);
        if ("0".equals(mode)) {
            t.addProperty("vehicleNumber", vehicle);
            if (!t.has("vehicleType")) t.addProperty("vehicleType", "R");
        } else {
            t.remove("vehicleNumber");
        }
        if (docNo != null) t.addProperty("documentNumber", docNo);
        if (docDate != null) t.addProperty("documentDate", docDate);
        t.addProperty("truckAddTime", s.now());
        b.transporter = t;
        if (b.validity == null) b.validity = validity(s.now(), b);
    }

    /** An AuditList entry: the Part B as it now stands, where and when, by whom. */
    private void audit(Store.Bill b, Store.Session ss, JsonObject where, String cewb) {
        JsonObject a = new JsonObject();
        if (cewb != null) a.addProperty("consolidatedEwaybillNumber", cewb);
        if (b.transporter != null) a.add("transporterDetail", b.transporter.deepCopy());
        a.addProperty("createdAt", s.now());
        if (where != null) a.add("from", where.deepCopy());
        a.addProperty("createdBy", ss.account.gstin);
        b.audit.add(a);
    }

    /** A WarehouseObjectDto naming only a state. */
    private JsonObject place(String stateCode) {
        JsonObject details = new JsonObject();
        details.addProperty("state", stateCode);
        details.addProperty("place", s.stateName(stateCode));
        JsonObject o = new JsonObject();
        o.add("gstinDetails", details);
        return o;
    }

    private String stateParam(JsonObject d) {
        String code = s.stateCode(str(d, "fromStateCode"));
        return code != null ? code : s.stateCode(str(d, "fromState"));
    }

    private boolean visible(Store.Bill b, Store.Session ss) {
        return b.ownerUserId == ss.userId || ss.account.gstin.equals(b.createdBy) || (b.to != null && ss.account.gstin.equals(str(b.to, "gstin")));
    }

    private Store.Bill visibleBill(String number, Store.Session ss) {
        Store.Bill b = number == null ? null : s.store.bills.get(number);
        return b != null && visible(b, ss) ? b : null;
    }

    private Store.Warehouse warehouse(String id, Store.Session ss) {
        Long n = number(id);
        Store.Warehouse w = n == null ? null : s.store.warehouses.get(n.intValue());
        return w != null && w.userId == ss.userId ? w : null;
    }

    private static Reply notFound(String number) {
        return Reply.ok(fail(2, "E-way bill " + number + " was not found"));
    }

    private static String stateOf(JsonObject warehouse) {
        return str(obj(warehouse, "gstinDetails"), "state");
    }

    private static long pinOf(JsonObject warehouse) {
        Long pin = lng(obj(warehouse, "gstinDetails"), "pin");
        return pin == null ? 0 : pin;
    }

    private String placeName(JsonObject warehouse) {
        JsonObject d = obj(warehouse, "gstinDetails");
        String place = str(d, "place");
        return place != null && !place.equals("NOT_AVAILABLE") ? place : String.valueOf(s.stateName(str(d, "state")));
    }

    private String partyLine(JsonObject w) {
        JsonObject d = obj(w, "gstinDetails");
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{str(w, "gstin"), str(d, "name"), str(d, "addressLineOne"), str(d, "addressLineTwo"), str(d, "place"), s.stateName(str(d, "state")), str(d, "pin")})
            if (part != null) sb.append(sb.length() == 0 ? "" : ", ").append(part);
        return sb.toString();
    }

    private static int distanceOf(Store.Bill b) {
        return (int) dbl(b.transporter, "distance");
    }

    private String hsnName(String hsn) {
        for (JsonElement e : s.hsnCatalogue) {
            String code = str(e.getAsJsonObject(), "hsnCode");
            if (hsn.startsWith(code) || code.startsWith(hsn)) return str(e.getAsJsonObject(), "description");
        }
        return null;
    }

    /** The map's key for a code or a display name, or null. */
    private static String key(JsonObject map, String codeOrName) {
        if (codeOrName == null) return null;
        for (Map.Entry<String, JsonElement> e : map.entrySet())
            if (e.getKey().equalsIgnoreCase(codeOrName) || e.getValue().getAsString().equalsIgnoreCase(codeOrName)) return e.getKey();
        return null;
    }

    private static String name(JsonObject config, String map, String key) {
        JsonObject m = obj(config, map);
        return key != null && m != null && m.has(key) ? m.get(key).getAsString() : String.valueOf(key);
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** A whole number field as text ("1" for 1 or 1.0), or null. */
    private static String intText(JsonObject o, String key) {
        Long n = lng(o, key);
        return n == null ? null : String.valueOf(n);
    }

    /** A bill number sent as a JSON number or text ("123456789012", 1.23456789012E11), or null. */
    private static String billNo(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim()).toBigInteger().toString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long number(String text) {
        try {
            return text == null ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Upper case without spaces or dashes, or null when blank. */
    private static String vehicle(String text) {
        if (text == null) return null;
        String v = text.replaceAll("[\\s-]", "").toUpperCase(Locale.US);
        return v.isEmpty() ? null : v;
    }

    private static String format(long time) {
        return DateTimeFormatter.ofPattern("d MMM yyyy, h:mm a", Locale.US).format(Instant.ofEpochMilli(time).atZone(IST));
    }
}
