// Stand-in for the app's backend server, which can't be had here: the in-memory state it keeps
// (users, GSP accounts, sessions, OTPs, warehouses, e-way bills, push tokens, device data).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {

    /** A person, known by phone number (may be absent after a GSP-only login). */
    static final class User {
        int id;
        String phone;
        String phoneStatus = "NOT_INITIATED"; // GSPLoginResponseDto.PhoneVerificationStatus
        String language;
        final List<Account> accounts = new ArrayList<>();
        Account lastAccount;
    }

    /** GSP credentials for one GSTIN; belongs to one user. */
    static final class Account {
        String username;
        String password;
        String gstin;
        String gsp;
        int userId;
    }

    static final class Session {
        String token;
        int userId;
        Account account;
    }

    /** A pending OTP for a phone. purpose: LOGIN, LINK (register with a verified phone), UPDATE. */
    static final class Otp {
        String phone;
        String code;
        String purpose;
        int userId;
        String verificationToken;
        long issuedAt;
    }

    /** A verification token: LINK = account waiting for the phone's OTP; GSP = phone waiting for GSP credentials. */
    static final class Pending {
        String token;
        String kind;
        Account account;
        String phone;
        int userId;
    }

    static final class Warehouse {
        int id;
        int userId;
        String type; // FROM, TO or null
        JsonObject json; // WarehouseObjectDto shape without code
        long updatedAt;
    }

    static final class Bill {
        String number;
        boolean consolidated;
        int status = 1; // 1 active, 0 cancelled or rejected (closed)
        String closedReason;
        String createdBy; // generator GSTIN
        int ownerUserId;
        long createdAt;
        Long validity;
        JsonObject transaction;
        JsonObject transporter;
        JsonObject from;
        JsonObject to;
        JsonArray products = new JsonArray();
        int totalTaxableValue;
        final JsonArray audit = new JsonArray();
        String driverPhone;
        long trackingSince;
        final List<String> members = new ArrayList<>(); // for a consolidated bill
        String cewb; // for a member: its consolidated bill
        String shareKey;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, String> lastOtps = new HashMap<>();
    final Map<String, Pending> pendings = new HashMap<>();
    final Map<Integer, Warehouse> warehouses = new LinkedHashMap<>();
    final Map<String, Bill> bills = new LinkedHashMap<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>();
    final Map<String, JsonObject> referrals = new HashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> deviceUploads = new ArrayList<>();
    final Set<String> uuids = new LinkedHashSet<>();
    final List<String> submittedHsn = new ArrayList<>();
    final List<String> requestLog = new ArrayList<>();
    final Random random = new Random();
    int nextUserId = 1;
    int nextWarehouseId = 1;

    User newUser() {
        User u = new User();
        u.id = nextUserId++;
        users.put(u.id, u);
        return u;
    }

    User userByPhone(String phone) {
        if (phone == null) return null;
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    Account account(String username, String gstin) {
        for (Account a : accounts) if (a.username.equalsIgnoreCase(username) && a.gstin.equals(gstin)) return a;
        return null;
    }

    Session newSession(User user, Account account) {
        Session s = new Session();
        s.token = token();
        s.userId = user.id;
        s.account = account;
        user.lastAccount = account;
        sessions.put(s.token, s);
        return s;
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        return sb.toString();
    }

    String digits(int n, boolean leadingNonZero) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(i == 0 && leadingNonZero ? 1 + random.nextInt(9) : random.nextInt(10));
        return sb.toString();
    }

    /** A new bill number of the given length that is not in use. */
    String billNumber(int length) {
        String n;
        do {
            n = digits(length, true);
        } while (bills.containsKey(n));
        return n;
    }
}
