// Stand-in for the app's backend server, which can't be had here: the v2/user/... endpoints
// (phone OTP login, GSP registration and verification, phone update, profile, logout, push token).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Errors;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import static backend.BackendServer.invalid;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.str;

/**
 * Rules: a phone number is 10 digits starting with 6-9. authenticate sends an OTP only to a phone
 * some user holds (else LOGIN_NO_USER_EXIST). register checks or creates the GSP account; with a
 * phone that is already VERIFIED it sends an OTP and answers VERIFIED with a verificationToken
 * (otp/verify with that token then links the account to the phone), otherwise it logs in and
 * answers NOT_VERIFIED (phone given) or NOT_INITIATED (no phone). otp/verify without a token logs
 * the phone's user in when the user has one GSP account; with several it answers a
 * verificationToken and the last used account, and gsp/verify finishes the login.
 */
final class UserHandler {
    private static final String PHONE_ERROR = "Enter a valid 10-digit mobile number";
    private final BackendServer s;

    UserHandler(BackendServer s) {
        this.s = s;
    }

    /** Users from the settings' seedUsers, with verified phones. */
    void seed() {
        for (JsonElement e : s.settings.getAsJsonArray("seedUsers")) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = s.store.newUser();
            u.phone = str(o, "phone");
            u.phoneStatus = "VERIFIED";
            link(newAccount(str(o, "username"), str(o, "password"), str(o, "gstin"), null), u);
        }
    }

    Reply handle(Req r) {
        if (r.match("POST", "v2/user/authenticate") != null) return authenticate(r);
        if (r.match("POST", "v2/user/otp/verify") != null) return verifyOtp(r);
        if (r.match("POST", "v2/user/otp/resend") != null) return resendOtp(r);
        if (r.match("POST", "v2/user/register") != null) return register(r);
        if (r.match("POST", "v2/user/gsp/verify") != null) return verifyGsp(r);
        if (r.match("POST", "v2/user/notification") != null) return pushToken(r);
        boolean mine = r.match("GET", "v2/user/?") != null || r.match("PUT", "v2/user/(update|update/verify|logout)") != null;
        if (!mine) return null;
        Store.Session session = s.session(r);
        if (session == null) return Reply.unauthorized();
        Store.User user = s.store.users.get(session.userId);
        if (r.match("GET", "v2/user/?") != null) return Reply.ok(loginResponse(session, user.phoneStatus));
        if (r.match("PUT", "v2/user/update") != null) return updatePhone(r, user);
        if (r.match("PUT", "v2/user/update/verify") != null) return verifyUpdate(r, session, user);
        s.store.sessions.remove(session.token);
        return Reply.ok(ok("You have been logged out"));
    }

    private Reply authenticate(Req r) {
        String phone = phone(str(r.json(), "phoneNumber"));
        if (phone == null) return invalid("PHONE_LOGIN", PHONE_ERROR);
        Store.User user = s.store.userByPhone(phone);
        if (user == null) return invalid("LOGIN_NO_USER_EXIST", "No account is registered with this number");
        sendOtp(phone, "LOGIN", user.id, null);
        // The install's referrer and campaign, kept for the phone as the attribution of this login.
        JsonObject referral = new JsonObject();
        for (String key : new String[]{"utmSource", "utmContent", "utmCampaign", "referrerStuffs"})
            if (str(r.json(), key) != null) referral.addProperty(key, str(r.json(), key));
        s.store.referrals.put(phone, referral);
        return Reply.ok(ok("An OTP has been sent to " + phone));
    }

    private Reply verifyOtp(Req r) {
        JsonObject b = r.json();
        String phone = phone(str(b, "phoneNumber"));
        String token = str(b, "token");
        if (phone == null) return invalid("OTP_VERIFICATION", PHONE_ERROR);
        Store.Otp otp = s.store.otps.get(phone);
        Reply error = checkOtp(otp == null || "UPDATE".equals(otp.purpose) ? null : otp, str(b, "otp"), "OTP_VERIFICATION");
        if (error != null) return error;
        s.store.otps.remove(phone);
        Store.User user = s.store.userByPhone(phone);
        if (token != null) {
            Store.Pending p = s.store.pendings.get(token);
            if (p == null || !"LINK".equals(p.kind) || !phone.equals(p.phone) || user == null)
                return invalid("OTP_VERIFICATION", "This verification has ended. Please register again.");
            s.store.pendings.remove(token);
            link(p.account, user);
            user.phoneStatus = "VERIFIED";
            return Reply.ok(loginResponse(s.store.newSession(user, p.account), "VERIFIED"));
        }
        if (user == null) return invalid("LOGIN_NO_USER_EXIST", "No account is registered with this number");
        user.phoneStatus = "VERIFIED";
        if (user.accounts.size() == 1) return Reply.ok(loginResponse(s.store.newSession(user, user.accounts.get(0)), "VERIFIED"));
        // Several (or no) GSP accounts on this phone: the user confirms one with its credentials.
        Store.Pending p = pending("GSP", null, phone, user.id);
        JsonObject o = ok("Confirm your GSP account");
        o.addProperty("phoneVerificationStatus", "VERIFIED");
        o.addProperty("verificationToken", p.token);
        Store.Account suggested = user.lastAccount != null ? user.lastAccount : user.accounts.isEmpty() ? null : user.accounts.get(0);
        if (suggested != null) o.add("sugggestedGspDto", accountJson(suggested));
        return Reply.ok(o);
    }

    private Reply resendOtp(Req r) {
        String phone = phone(str(r.json(), "phoneNumber"));
        Store.Otp otp = phone == null ? null : s.store.otps.get(phone);
        if (otp == null) return invalid(null, "No OTP was requested for this number");
        sendOtp(phone, otp.purpose, otp.userId, otp.verificationToken);
        return Reply.ok(ok("A new OTP has been sent to " + phone));
    }

    private Reply register(Req r) {
        JsonObject b = r.json();
        JsonObject gsp = obj(b, "gspDto");
        String username = str(gsp, "username");
        String password = str(gsp, "password");
        String gstin = upper(str(gsp, "gstin"));
        String phoneText = str(b, "phoneNumber");
        String phone = phone(phoneText);
        Reply error = checkCredentials(username, password, gstin, "GSP_LOGIN");
        if (error != null) return error;
        if (phoneText != null && phone == null) return invalid("GSP_LOGIN", PHONE_ERROR);
        Store.Account account = s.store.account(username, gstin);
        if (account != null && !account.password.equals(password))
            return invalid("GSP_LOGIN", "The GSP username or password is incorrect");
        if (account == null) account = newAccount(username, password, gstin, str(gsp, "gsp"));
        Store.User owner = s.store.userByPhone(phone);
        if (owner != null && "VERIFIED".equals(owner.phoneStatus)) {
            // The phone is proven already: its owner must confirm with an OTP.
            Store.Pending p = pending("LINK", account, phone, owner.id);
            sendOtp(phone, "LINK", owner.id, p.token);
            JsonObject o = ok("An OTP has been sent to " + phone);
            o.addProperty("phoneVerificationStatus", "VERIFIED");
            o.addProperty("verificationToken", p.token);
            return Reply.ok(o);
        }
        Store.User user = account.userId != 0 ? s.store.users.get(account.userId) : s.store.newUser();
        link(account, user);
        if (phone != null && !phone.equals(user.phone)) {
            if (owner != null) { // an unverified claim on the number moves to this user
                owner.phone = null;
                owner.phoneStatus = "NOT_INITIATED";
            }
            user.phone = phone;
            user.phoneStatus = "NOT_VERIFIED";
        }
        return Reply.ok(loginResponse(s.store.newSession(user, account), phone == null ? "NOT_INITIATED" : "NOT_VERIFIED"));
    }

    private Reply verifyGsp(Req r) {
        JsonObject b = r.json();
        JsonObject gsp = obj(b, "gspDto");
        String variable = "GSP_VERIFICATION_AFTER_PHONE_LOGIN";
        Store.Pending p = s.store.pendings.get(String.valueOf(str(b, "verificationToken")));
        if (p == null || !"GSP".equals(p.kind)) return invalid(variable, "This verification has ended. Please log in again.");
        String username = str(gsp, "username");
        String password = str(gsp, "password");
        String gstin = upper(str(gsp, "gstin"));
        Reply error = checkCredentials(username, password, gstin, variable);
        if (error != null) return error;
        Store.Account account = s.store.account(username, gstin);
        if (account == null || !account.password.equals(password) || (account.userId != 0 && account.userId != p.userId))
            return invalid(variable, "The GSP username or password is incorrect");
        s.store.pendings.remove(p.token);
        Store.User user = s.store.users.get(p.userId);
        link(account, user);
        return Reply.ok(loginResponse(s.store.newSession(user, account), "VERIFIED"));
    }

    private Reply updatePhone(Req r, Store.User user) {
        String phone = phone(str(r.json(), "phoneNumber"));
        if (phone == null) return invalid("PHONE_UPDATION", PHONE_ERROR);
        Store.User owner = s.store.userByPhone(phone);
        if (owner != null && owner != user && "VERIFIED".equals(owner.phoneStatus))
            return invalid("PHONE_UPDATION", "This number is registered with another account");
        if (owner == user && "VERIFIED".equals(user.phoneStatus))
            return invalid("PHONE_UPDATION", "This number is already verified on your account");
        sendOtp(phone, "UPDATE", user.id, null);
        return Reply.ok(ok("An OTP has been sent to " + phone));
    }

    private Reply verifyUpdate(Req r, Store.Session session, Store.User user) {
        JsonObject b = r.json();
        String phone = phone(str(b, "phoneNumber"));
        String variable = "OTP_PHONE_UPDATION_VERIFICATION";
        if (phone == null) return invalid(variable, PHONE_ERROR);
        Store.Otp otp = s.store.otps.get(phone);
        Reply error = checkOtp(otp != null && "UPDATE".equals(otp.purpose) && otp.userId == user.id ? otp : null, str(b, "otp"), variable);
        if (error != null) return error;
        s.store.otps.remove(phone);
        Store.User owner = s.store.userByPhone(phone);
        if (owner != null && owner != user) {
            owner.phone = null;
            owner.phoneStatus = "NOT_INITIATED";
        }
        user.phone = phone;
        user.phoneStatus = "VERIFIED";
        return Reply.ok(loginResponse(session, "VERIFIED"));
    }

    private Reply pushToken(Req r) {
        String id = str(r.json(), "registrationId");
        if (id == null) return invalid(null, "The push token is missing");
        Store.Session session = s.session(r);
        String deviceId = r.header("deviceId");
        s.store.pushTokens.put(session != null ? "user:" + session.userId : "device:" + (deviceId == null ? "unknown" : deviceId), id);
        return Reply.ok(ok("Push token saved"));
    }

    // ---------------------------------------------------------------- helpers

    private Reply checkCredentials(String username, String password, String gstin, String variable) {
        if (username == null) return invalid(variable, "Enter your GSP username");
        if (password == null) return invalid(variable, "Enter your GSP password");
        if (gstin == null || !s.validGstin(gstin)) return invalid(variable, "Enter a valid 15-character GSTIN");
        return null;
    }

    private Reply checkOtp(Store.Otp otp, String code, String variable) {
        Errors e = new Errors();
        long validity = s.settings.get("otpValidityMinutes").getAsLong() * 60000L;
        if (otp == null) e.add(variable, "No OTP was requested for this number. Request a new one.");
        else if (s.now() - otp.issuedAt > validity) e.add(variable, "This OTP has expired. Request a new one.");
        else if (!otp.code.equals(code)) e.add(variable, "The OTP is incorrect");
        return e.any() ? e.reply() : null;
    }

    private void sendOtp(String phone, String purpose, int userId, String verificationToken) {
        Store.Otp otp = new Store.Otp();
        otp.phone = phone;
        otp.code = s.store.digits(s.settings.get("otpLength").getAsInt(), false);
        otp.purpose = purpose;
        otp.userId = userId;
        otp.verificationToken = verificationToken;
        otp.issuedAt = s.now();
        s.store.otps.put(phone, otp);
        s.store.lastOtps.put(phone, otp.code);
        if (s.printOtps) System.out.println("SMS to " + phone + ": your OTP is " + otp.code);
    }

    private Store.Pending pending(String kind, Store.Account account, String phone, int userId) {
        Store.Pending p = new Store.Pending();
        p.token = s.store.token();
        p.kind = kind;
        p.account = account;
        p.phone = phone;
        p.userId = userId;
        s.store.pendings.put(p.token, p);
        return p;
    }

    private Store.Account newAccount(String username, String password, String gstin, String gsp) {
        Store.Account a = new Store.Account();
        a.username = username;
        a.password = password;
        a.gstin = gstin;
        a.gsp = gsp;
        s.store.accounts.add(a);
        return a;
    }

    private void link(Store.Account account, Store.User user) {
        if (account.userId != 0 && account.userId != user.id) s.store.users.get(account.userId).accounts.remove(account);
        account.userId = user.id;
        if (!user.accounts.contains(account)) user.accounts.add(account);
    }

    /** GSPLoginResponseDto / ConfirmOtpResponseDto with a SuccessfulLoginDto for the session. */
    private JsonObject loginResponse(Store.Session session, String status) {
        Store.User user = s.store.users.get(session.userId);
        JsonObject login = new JsonObject();
        login.add("gspDto", accountJson(session.account));
        login.addProperty("accessToken", session.token);
        login.addProperty("userId", user.id);
        login.add("gstinDetail", s.verifiedGstinDetail(session.account.gstin));
        if (user.phone != null) login.addProperty("phoneNumber", user.phone);
        JsonObject o = ok();
        o.add("successfulLoginDto", login);
        o.addProperty("phoneVerificationStatus", status);
        return o;
    }

    /** GSPLoginRequestDto.Account without the password. */
    private static JsonObject accountJson(Store.Account a) {
        JsonObject o = new JsonObject();
        if (a.gsp != null) o.addProperty("gsp", a.gsp);
        o.addProperty("username", a.username);
        o.addProperty("gstin", a.gstin);
        return o;
    }

    /** The 10-digit number (a leading +91, 91 or 0 is dropped), or null when it is not a mobile number. */
    static String phone(String text) {
        if (text == null) return null;
        String d = text.replaceAll("[\\s-]", "");
        if (d.startsWith("+91")) d = d.substring(3);
        else if (d.length() == 12 && d.startsWith("91")) d = d.substring(2);
        else if (d.length() == 11 && d.startsWith("0")) d = d.substring(1);
        return d.matches("[6-9][0-9]{9}") ? d : null;
    }

    static String upper(String text) {
        return text == null ? null : text.toUpperCase(java.util.Locale.US);
    }
}
