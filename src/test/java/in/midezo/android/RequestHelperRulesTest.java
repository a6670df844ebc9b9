/*
 * Checks how the app's API client sorts answers on its callback path. Each case goes through call,
 * which clears the shared results list, passes that list's add method as both the success and the
 * error callback, and settles pending work so the outcome is recorded before the asserts. Body
 * codes choose between the response DTO and a DisplayableErrorException. HTTP 401 and 410 answers
 * instead open screens and add nothing to the list. The second test resets the backend's minimum
 * version in finally, so later tests get normal answers.
 */
package in.midezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.midezo.android.data.ConfigResponseDto;
import in.midezo.android.data.PinCodeToDistanceObject;
import in.midezo.android.jobs.JobTestCase;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.network.DisplayableErrorException;
import in.midezo.android.utils.Preferences;
import in.midezo.android.views.activities.DynamicViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * RequestHelper's answer rules on its callback path (call, as EApplication and the list screens
 * use it), with the app's own RequestHelper and EwaybillApi against the backend stand-in.
 */
public class RequestHelperRulesTest extends JobTestCase {
    /**
     * Both callbacks write here, so index 0 holds the single answer, either a response DTO or an
     * exception; an empty list means neither callback fired.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Clearing first keeps an earlier call's answer from being read as this one's, and settle lets
     * the request's queued work run so the callback has fired, or not, before the caller asserts.
     */
    private <T extends in.midezo.android.data.BaseResponseDto> void call(io.reactivex.Observable<retrofit2.Response<T>> request) {
        results.clear();
        app().apiClient.call(app(), request, results::add, results::add);
        settle();
    }

    @Test
    public void bodyCodesGoToSuccessOrToTheValidationErrors() throws Exception {
        signIn(otpLogin(PHONE, null), PHONE);
        call(app().requestFactory.getConfig());
        assertTrue(results.get(0) instanceof ConfigResponseDto);

        // Code 1: the errors reach the caller; a first error naming no field is also toasted.
        call(app().requestFactory.getPinCodeDistance(new PinCodeToDistanceObject(100, 200)));
        // The cast is itself the check that the error callback fired: a success answer would throw
        // ClassCastException here.
        DisplayableErrorException error = (DisplayableErrorException) results.get(0);
        assertNull(error.getValidationErrors().get(0).getVariable());
        assertEquals(error.getValidationErrors().get(0).getMessage(), ShadowToast.getTextOfLatestToast());

        // Code 1 without a list still reaches the caller, with no errors to show.
        call(io.reactivex.Observable.just(retrofit2.Response.success(
                new com.google.gson.Gson().fromJson("{'code':1}", in.midezo.android.data.BaseResponseDto.class))));
        // A code-1 body that Gson parsed without an errors list, wrapped as an HTTP success, still
        // gives an exception whose list is empty rather than null.
        assertTrue(((DisplayableErrorException) results.get(0)).getValidationErrors().isEmpty());
    }

    @Test
    public void http401LogsOutAndHttp410ShowsTheNoticeOnce() throws Exception {
        String token = signIn(otpLogin(PHONE, null), PHONE);
        http("PUT", "v2/user/logout", token, "{}");
        // With the token already dropped at the backend, this call gets HTTP 401: neither callback
        // runs, the login screen opens and the session is ended.
        call(app().requestFactory.getPinCodeDistance(new PinCodeToDistanceObject(560053, 400003)));
        assertTrue(results.isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app().getSession().isLoggedIn());

        backend.setMinAppVersion(41);
        try {
            call(app().requestFactory.getConfig());
            assertTrue(results.isEmpty());
            Intent notice = shadowOf(app()).getNextStartedActivity();
            assertEquals(DynamicViewActivity.class.getName(), notice.getComponent().getClassName());
            // The notice opens as not dismissable, and the stored Preferences flag is what keeps a
            // second 410 from opening it again.
            assertFalse(notice.getBooleanExtra("specialNotifDismissable", true));
            assertTrue(Preferences.getInstance().getBoolean("always_notification_present", false));
            // While the stored notice stands, a second 410 opens nothing more.
            call(app().requestFactory.getConfig());
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            // Reset in finally, so a failed assert does not leave later tests with a backend that
            // answers every call with 410.
            backend.setMinAppVersion(null);
        }
    }
}
