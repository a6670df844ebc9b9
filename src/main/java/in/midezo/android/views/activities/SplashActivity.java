/*
 * Acts as the launch screen and decides where the app goes next. It shows a stored notification,
 * jumps straight to login, or plays the logo animation and then navigates. Navigation happens in
 * openNextScreen, which is reached by the end of the animation or by a delayed post, whichever comes
 * first. The destroyed and navigating flags make sure it runs only once and never after teardown.
 * A Play Services check guards every route. When that check fails, an error dialog is shown, and
 * its result comes back to onActivityResult, which either retries navigation or closes the screen.
 */
package in.midezo.android.views.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import in.midezo.android.EApplication;
import in.midezo.android.R;
import in.midezo.android.data.ScheduledNotificationDto;
import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.Preferences;

public class SplashActivity extends TrackedActivity {
    private Activity activity;
    /**
     * Set in onDestroy and read by the delayed post and by openNextScreen, so a pending callback does
     * nothing once the activity is gone.
     */
    private boolean destroyed = false;
    private EApplication application;
    private Preferences preferences;
    /**
     * Set by the first openNextScreen call and reset only in onActivityResult after Play Services
     * become available, so a failed check leaves further navigation blocked until then.
     */
    private boolean navigating = false;
    /**
     * Fallback delay: openNextScreen still runs after 3000 ms if the animation end never arrives.
     */
    private final int splashDelayMs = 3000;

    /**
     * checkPlayServices overwrites this with the availability status and uses it as the error
     * dialog's request code, so onActivityResult can match the returning result against it.
     */
    private int playServicesRequestCode = 101;


    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedBundle) {
        super.onCreate(savedBundle);
        application = (EApplication) getApplication();
        activity = this;
        preferences = Preferences.getInstance();

        // A stored always-present notification takes priority; when its JSON content is valid, the
        // splash shows it and does not navigate anywhere else.
        if (preferences.getBoolean("always_notification_present", false)) {
            String scheduledNotification = preferences.getString("always_notification_content", "");
            if (AppUtils.isValidString(scheduledNotification)) {
                ScheduledNotificationDto dto = gson.fromJson(scheduledNotification,
                        ScheduledNotificationDto.class);
                showScheduledNotification(dto);
                // While the notification is shown, no other activity is opened
                return;
            }
        }

        if (!userSession.isLoggedIn()) {
            // A firstLaunch value of 1 skips the animation for users who are not logged in and
            // opens login at once; if the Play Services check fails here, the code falls through
            // to the animation path.
            if (preferences.getOnceInt("firstLaunch", 0) == 1) {
                if ((checkPlayServices())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        } else {
            // For a logged-in user the session manager is handed to the application before
            // openNextScreen restores the session.
            EApplication.setSessionManager(sessionManager);
        }

        playLogoAnimation();

        // Covers the case where the animation never ends, such as when loading it threw; the
        // destroyed check stops a late post from navigating.
        new Handler().postDelayed(() -> {
            if (destroyed) {
                return;
            }
            openNextScreen();
        }, splashDelayMs);
    }

    private void playLogoAnimation() {
        try {
            final Animation splashAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.slide_up_center);
            // The duration is set to 700 ms and capped at 700 by restrictDuration, and
            // scaleCurrentDuration with a factor of 1 leaves it at 700.
            splashAnimation.setDuration(700);
            splashAnimation.restrictDuration(700);
            splashAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Whichever of this callback or the delayed post runs first navigates; the
                    // other returns early on the navigating flag.
                    openNextScreen();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            splashAnimation.scaleCurrentDuration(1);
            findViewById(R.id.logo).setAnimation(splashAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * synchronized together with the navigating flag means that of two near-simultaneous callers,
     * only the first starts an activity.
     */
    public synchronized void openNextScreen() {

        // Navigate only once
        if (destroyed || navigating) {
            return;
        }
        navigating = true;

        if (userSession.isLoggedIn()) {
            // A logged-in state with an empty stored access token leads to logout instead of
            // restoring the session.
            if (TextUtils.isEmpty(preferences.getOnceString("accessToken", ""))) {
                application.logout();
            } else {
                userSession.restore();
                startNewEWayBillActivity();
            }
        } else {
            // On failure this returns with navigating still true; the error dialog's result
            // reaches onActivityResult, which clears the flag and calls openNextScreen again.
            if (!checkPlayServices()) {
                return;
            }
            // A firstLaunch value of 0 sends the user to the language chooser first; any other
            // value goes straight to login.
            if (preferences.getOnceInt("firstLaunch", 0) == 0) {
                Intent intent = new Intent(this, LanguageChooserActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void startNewEWayBillActivity() {
        if (checkPlayServices()) {
            Intent intent = new Intent(activity, NewEWayBillActivity.class);
            // These flags start the home screen in a fresh task, so going back from it does not
            // return to the splash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent started from this activity, including login, language choice and home,
        // carries from_splash set to true.
        intent.putExtra("from_splash", true);
        super.startActivity(intent);
    }

    /**
     * Returns true when the app may go on to the next screen.
     */
    private boolean checkPlayServices() {
        // The flag defaults to true; after one successful check it is stored as false, so later
        // calls return true without asking Google Play Services again.
        if (!preferences.getOnceBoolean("play_service_check", true)) {
            return true;
        }

        GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
        playServicesRequestCode = gaa.isGooglePlayServicesAvailable(activity);
        if (playServicesRequestCode == ConnectionResult.SUCCESS) {
            preferences.putOnceBoolean("play_service_check", false);
        } else {
            if (destroyed) {
                return true;
            }
            try {
                // The status code serves as both the error code and the request code. If the user
                // cancels the dialog, a toast is shown and the splash closes.
                gaa.showErrorDialogFragment(activity, playServicesRequestCode,
                        playServicesRequestCode, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Toast.makeText(activity,
                                        SplashActivity.this.getResources().getString(
                                                R.string.update_play_services), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        });
            } catch (Exception e) {
                errorHandler.handle(this, e);
            }
            // Returning false tells the caller to stop and wait for the dialog's result.
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The availability is checked again rather than trusting resultCode. On success the
        // navigating flag is cleared so openNextScreen can run again; otherwise the screen shows a
        // toast and finishes.
        if (requestCode == playServicesRequestCode) {
            GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
            int result = gaa.isGooglePlayServicesAvailable(activity);
            if (result == ConnectionResult.SUCCESS) {
                navigating = false;
                openNextScreen();
            } else {
                Toast.makeText(activity,
                        getResources().getString(R.string.update_play_services), Toast.LENGTH_LONG).show();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
