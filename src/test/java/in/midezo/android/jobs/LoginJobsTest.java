/*
 * Drives the login and registration screens end to end: each test launches LoginActivity, types
 * into fields and taps keys through the helpers, then checks the next activity, the saved access
 * token and the session against the backend. openLoginTab, enterPhone and typeOtp chain in that
 * order. The phone fragment must be on screen before a number is typed, and typing a valid number
 * is what brings up the OTP fragment that the keypad helper presses. assertOpensHome is the shared
 * success check, while the failure tests assert the visible error views and that no next activity
 * started.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import in.midezo.android.R;
import in.midezo.android.login.views.activities.HowToRegisterActivity;
import in.midezo.android.login.views.fragments.GspVerificationActivity;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;
import in.midezo.android.login.views.fragments.login.GSPLoginFragment;
import in.midezo.android.login.views.fragments.login.PhoneLoginFragment;
import in.midezo.android.login.views.fragments.register.GSPPhoneLoginFragment;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.activities.NewEWayBillActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in and registering, from the login screen against the backend stand-in. */
public class LoginJobsTest extends JobTestCase {
    /**
     * Keypad button ids indexed by digit, so KEYS[c - '0'] maps the character '7' to
     * keyboard_key_seven; callers must pass digits only, or the index falls outside the array.
     */
    private static final int[] KEYS = {R.id.keyboard_key_zero, R.id.keyboard_key_one, R.id.keyboard_key_two,
            R.id.keyboard_key_three, R.id.keyboard_key_four, R.id.keyboard_key_five, R.id.keyboard_key_six,
            R.id.keyboard_key_seven, R.id.keyboard_key_eight, R.id.keyboard_key_nine};

    /** Opens the login screen on its "Log in" tab, as a user swiping to it. */
    private static LoginActivity openLoginTab() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        TabLayout tabs = login.findViewById(R.id.sliding_tabs);
        // The tab strip is the TabLayout's first child, and its second tab view (index 1) is the
        // one clicked; the Register tab sits at pager item 0, as phoneScreenShowsItsMistakes
        // checks.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        advance(1000);
        // Robolectric draws no frames: this is the frame that ends the pager's page animation.
        login.findViewById(R.id.company_pager).computeScroll();
        return login;
    }

    /**
     * Casts the found view to TitleEdittext, so field must name one of those views, and settles
     * afterwards so that validation or requests triggered by the new text finish before the caller
     * asserts.
     */
    private static void type(View root, int field, String text) {
        ((TitleEdittext) root.findViewById(field)).setText(text);
        settle();
    }

    /** Types the number on the phone screen; a valid number sends the OTP. */
    private static OTPVerificationFragment enterPhone(LoginActivity login, String phone) {
        // No tick is pressed: the phone fragment reacts to the text itself, so a ten-digit number
        // is enough to move on.
        type(find(login, PhoneLoginFragment.class).getView(), R.id.et_phone, phone);
        // Gives null when the number did not lead to an OTP screen, as
        // changeTheNumberThenResendTheOtp asserts after going back.
        return find(login, OTPVerificationFragment.class);
    }

    /** Presses the digits on the OTP screen's keypad. */
    private static void typeOtp(OTPVerificationFragment otp, String code) {
        View keyboard = otp.getView().findViewById(R.id.otp_fragment_keyboard);
        // Each digit is one click on its key, and the tick is never pressed, so a complete code
        // has to submit itself, which the login tests rely on.
        for (char c : code.toCharArray()) click(keyboard.findViewById(KEYS[c - '0']));
        settle();
    }

    /**
     * Common success check: the activity that from started is the e-way bill home, the token the
     * app saved is one the backend issued, and the session reports logged in.
     */
    private static void assertOpensHome(android.app.Activity from) {
        assertEquals(NewEWayBillActivity.class.getName(), nextActivity(from).getComponent().getClassName());
        String token = Preferences.getInstance().getOnceString("accessToken", null);
        assertTrue(backend.accessTokens().contains(token));
        assertTrue(app().getSession().isLoggedIn());
    }

    @Test
    public void logInWithPhoneAndOtp() {
        LoginActivity login = openLoginTab();
        OTPVerificationFragment otp = enterPhone(login, PHONE);
        typeOtp(otp, backend.lastOtp(PHONE));
        assertOpensHome(login);
        // Also checks that the session holds the user the backend has for PHONE, not merely some
        // logged-in account.
        assertEquals(PHONE, app().getSession().getUser().getPhoneNumber());
    }

    @Test
    public void otpSmsIsReadAutomatically() {
        LoginActivity login = openLoginTab();
        enterPhone(login, PHONE);
        // Play services sends the broadcast with the SEND permission the receiver asks for; here
        // the app's context sends it, so the app holds that permission.
        shadowOf(app()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        // The code sits inside a longer SMS text after a "<#>" prefix, so the app must find it in
        // the message body.
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + backend.lastOtp(PHONE) + " is your OTP. abcDEF123gh");
        // No keypad input follows, so reaching home shows that the broadcast alone entered and
        // submitted the code.
        app().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        settle();
        assertOpensHome(login);
    }

    @Test
    public void changeTheNumberThenResendTheOtp() throws Exception {
        // A second account on another number gives the test a different user to switch to after
        // changing the number.
        String other = "9123400006";
        register("j6_user", other);
        LoginActivity login = openLoginTab();
        OTPVerificationFragment otp = enterPhone(login, PHONE);
        View root = otp.getView();
        // Right after the OTP is sent, the countdown shows and the resend container stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.resendContainer).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.timer).getVisibility());
        // Tapping the shown number goes back to the phone screen and removes the OTP fragment.
        click(root.findViewById(R.id.currentNumberContainer));
        assertNull(find(login, OTPVerificationFragment.class));

        otp = enterPhone(login, other);
        // The new OTP screen shows the number just typed, not PHONE.
        assertEquals(other, ((TextView) otp.getView().findViewById(R.id.tv_num_to_verify)).getText().toString());
        // The countdown runs on a wall-clock Timer; the resend link is tapped without waiting it out.
        click(otp.getView().findViewById(R.id.resend));
        settle();
        // The request log proves the resend endpoint was called; lastOtp for other is read after
        // it, so it returns the resent code.
        assertTrue(backend.requestLog().contains("POST /api/v2/user/otp/resend"));
        typeOtp(otp, backend.lastOtp(other));
        assertOpensHome(login);
        assertEquals(other, app().getSession().getUser().getPhoneNumber());
    }

    @Test
    public void registerWithGspCredentialsAndPhone() {
        // No tab switch here: the screen opens on pager item 0, the register form.
        LoginActivity login = launch(LoginActivity.class, new Intent());
        View form = find(login, GSPPhoneLoginFragment.class).getView();
        type(form, R.id.et_gsp_user_name, "j7_user");
        type(form, R.id.et_gsp_password, "secret");
        type(form, R.id.et_gstin_edit_text, "27aaaab0002b1z3");
        type(form, R.id.et_phone_number, "9123400007");
        // The company name is filled in from the typed GSTIN before anything is submitted.
        assertEquals("Konkan Spices", ((TextView) form.findViewById(R.id.company_name)).getText().toString());
        click(form.findViewById(R.id.submit_layout));
        settle();
        assertOpensHome(login);
        // Registering logs the user in at once, while the backend still marks the phone as not
        // verified.
        assertEquals("NOT_VERIFIED", backend.phoneStatus("9123400007"));
    }

    @Test
    public void logInWithGspCredentials() {
        LoginActivity login = openLoginTab();
        // A link on the phone screen swaps in the GSP username and password form.
        click(find(login, PhoneLoginFragment.class).getView().findViewById(R.id.login_with_gsp_text));
        View form = find(login, GSPLoginFragment.class).getView();
        type(form, R.id.et_gsp_user_name, "demo_gsp");
        type(form, R.id.et_gsp_password, "Demo@1234");
        type(form, R.id.et_gstin_edit_text, GSTIN);
        click(form.findViewById(R.id.submit_layout));
        settle();
        assertOpensHome(login);
        assertEquals("demo_gsp", app().getSession().getUser().getUserName());
    }

    @Test
    public void verifyTheGspAccountAfterTheOtp() throws Exception {
        String phone = "9123400009";
        // Registers two GSP accounts on the same phone and calls otpLogin for each, the second
        // time with the verificationToken from the second register answer.
        register("j9_first", phone);
        otpLogin(phone, null);
        otpLogin(phone, register("j9_second", phone).get("verificationToken").getAsString());

        LoginActivity login = openLoginTab();
        // After that setup, an OTP login leads to GspVerificationActivity rather than home, so the
        // intent the login screen started is launched by hand.
        typeOtp(enterPhone(login, phone), backend.lastOtp(phone));
        GspVerificationActivity verify = launch(GspVerificationActivity.class, nextActivity(login));
        // The form arrives filled with the second account's username, so only the password is
        // typed.
        assertEquals("j9_second", ((TitleEdittext) verify.findViewById(R.id.et_gsp_user_name)).getText());
        // An activity has no fragment view, so its decor view serves as the root that type
        // searches.
        type(verify.getWindow().getDecorView(), R.id.et_gsp_password, "pw");
        click(verify.findViewById(R.id.submit_layout));
        settle();
        assertOpensHome(verify);
    }

    @Test
    public void howToRegister() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(find(login, GSPPhoneLoginFragment.class).getView().findViewById(R.id.how_to_register));
        // The started intent is only recorded, so the test launches HowToRegisterActivity from it
        // itself.
        HowToRegisterActivity how = launch(HowToRegisterActivity.class, nextActivity(login));
        click(how.findViewById(R.id.step_one_title));
        Intent browser = nextActivity(how);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://" + how.getString(R.string.ewaybill_url), browser.getDataString());
    }

    @Test
    public void phoneScreenShowsItsMistakes() {
        LoginActivity login = openLoginTab();
        View phone = find(login, PhoneLoginFragment.class).getView();
        TitleEdittext field = phone.findViewById(R.id.et_phone);
        // Nine digits: the tick shows the field's error and nothing is sent.
        field.setText("987654321");
        // Pressing the tick submits the nine digits, which the field rejects.
        click(phone.findViewById(R.id.login_fragment_keyboard).findViewById(R.id.keyboard_key_tick));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.error_layout).getVisibility());
        assertEquals("Invalid phone number", ((TextView) phone.findViewById(R.id.error_text)).getText().toString());
        assertNull(find(login, OTPVerificationFragment.class));
        // A number no user holds: the "register here" link, which opens the Register tab.
        field.setText("9000000001");
        settle();
        assertEquals(View.VISIBLE, phone.findViewById(R.id.custom_error_layout).getVisibility());
        click(phone.findViewById(R.id.register_here_text));
        advance(1000);
        // Pager item 0 is the Register tab.
        assertEquals(0, ((ViewPager) login.findViewById(R.id.company_pager)).getCurrentItem());
    }

    @Test
    public void otpScreenShowsItsMistakes() {
        LoginActivity login = openLoginTab();
        OTPVerificationFragment otp = enterPhone(login, PHONE);
        View root = otp.getView();
        String right = backend.lastOtp(PHONE);
        // Three digits and the tick: the invalid-OTP message.
        typeOtp(otp, "123");
        click(root.findViewById(R.id.otp_fragment_keyboard).findViewById(R.id.keyboard_key_tick));
        assertEquals(View.VISIBLE, root.findViewById(R.id.otp_validation).getVisibility());
        // A wrong fourth digit: the backend's message, and the user stays on the OTP screen.
        String wrong = right.startsWith("123") ? (right.endsWith("9") ? "1230" : "1239") : "1234";
        // Only the missing digit is pressed; the three already entered stay, which makes four
        // digits and submits.
        typeOtp(otp, wrong.substring(3));
        assertEquals("The OTP is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(login));
        assertFalse(app().getSession().isLoggedIn());
        assertTrue(otp.isVisible());
        // Resend empties the boxes, and the new OTP typed on the keys logs in.
        click(root.findViewById(R.id.resend));
        settle();
        typeOtp(otp, backend.lastOtp(PHONE));
        assertOpensHome(login);
    }

    @Test
    public void gspFormsShowTheirMistakes() {
        LoginActivity login = openLoginTab();
        click(find(login, PhoneLoginFragment.class).getView().findViewById(R.id.login_with_gsp_text));
        View form = find(login, GSPLoginFragment.class).getView();
        type(form, R.id.et_gsp_user_name, "demo_gsp");
        type(form, R.id.et_gstin_edit_text, GSTIN);
        // An empty password keeps the submit button off.
        assertFalse(form.findViewById(R.id.submit_layout).isEnabled());
        // A wrong password: the backend's message under the form.
        type(form, R.id.et_gsp_password, "wrong");
        assertTrue(form.findViewById(R.id.submit_layout).isEnabled());
        click(form.findViewById(R.id.submit_layout));
        settle();
        // The backend's error shows under the form, and no next screen starts.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_phone_valid).getVisibility());
        assertEquals("The GSP username or password is incorrect",
                ((TextView) form.findViewById(R.id.tv_validation_msg)).getText().toString());
        assertNull(nextActivity(login));
    }
}
