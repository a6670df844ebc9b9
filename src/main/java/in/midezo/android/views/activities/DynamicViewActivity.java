/*
 * Shows a screen built from a JSON description passed in the launching intent's "specialNotif"
 * extra, and turns taps on that screen into intents. onCreate reads the JSON, the dismissable flag
 * and the last notification id from the extras. It finishes at once if the JSON is missing or
 * cannot be parsed; otherwise it builds the view into the container. viewClicked reads the tapped
 * view's JSONObject tag and builds an Intent from its "bodyIntent" entry, and handleIntent routes
 * that Intent by "intentType". The dismissable flag governs outside touches, the back button and
 * closing after a tap, and onStop stores the notification id in preferences.
 */
package in.midezo.android.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import in.midezo.android.R;
import in.midezo.android.tracking.TrackedActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.deepLink.DeepLinkHandler;
import in.midezo.android.utils.dynamicView.DynamicViewBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicViewActivity extends TrackedActivity {

    private ViewGroup container;
    /**
     * Stays false unless the "specialNotif" extra is present; in that case it defaults to true
     * when "specialNotifDismissable" is absent.
     */
    private boolean dismissable;
    /**
     * Written to preferences in onStop only when it is greater than zero, so the default 0 is
     * never stored.
     */
    private long lastNotificationId = 0;

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dynamic_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = findViewById(R.id.container);
        String nativeDynamicViewDto = null;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("specialNotif")) {
            nativeDynamicViewDto = getIntent().getExtras().getString("specialNotif");
            dismissable = getIntent().getBooleanExtra("specialNotifDismissable", true);
            lastNotificationId = getIntent().getLongExtra("specialNotifLastId", 0);
        }
        // The return is needed because finish() does not stop onCreate; without it, a null string
        // would reach the JSON parser.
        if (!AppUtils.isValidString(nativeDynamicViewDto)) {
            finish();
            return;
        }
        View v;
        try {
            // Malformed JSON throws here, and the catch reports the error and closes the screen
            // before anything is added to the container.
            JSONObject dynamicView = new JSONObject(nativeDynamicViewDto);
            v = DynamicViewBuilder.buildView(this, dynamicView, container, null);
            container.addView(v);
        } catch (JSONException e) {
            errorHandler.handleError(this, e);
            finish();
            return;
        }

        // Reached only after the view was added, so the failure paths never change the
        // outside-touch behaviour.
        setFinishOnTouchOutside(dismissable);
    }

    @Keep
    public void viewClicked(View view) {
        // Taps on views with no tag, or with a tag that is not a JSONObject, do nothing.
        if (view.getTag() != null) {
            JSONObject intentJSON = null;
            if (view.getTag() instanceof JSONObject) {
                intentJSON = (JSONObject) view.getTag();
            }
            try {
                if (intentJSON != null) {
                    if (intentJSON.has("bodyIntent") && intentJSON.get("bodyIntent") instanceof JSONObject) {
                        Intent intent = AppUtils.buildIntent((JSONObject) intentJSON.get("bodyIntent"));
                        int intentType = 0;
                        // Only an Integer counts as the type, so a JSON string such as "2" leaves
                        // the default 0 and falls to the default branch.
                        if (intentJSON.has("intentType") && intentJSON.get("intentType") instanceof Integer) {
                            intentType = (int) intentJSON.get("intentType");
                        }
                        handleIntent(intent, intentType);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleIntent(Intent intent, int intentType) {
        // Type 10 requests the permissions listed in the "permission" extra, and type 2 opens the
        // intent's data URI in a Custom Tab. Type 1 passes the action to the deep-link handler and
        // then continues into the default branch. For example, type 1 with a non-empty action runs
        // the deep link and then also starts the intent when it resolves. Any other value, 0
        // included, only starts the intent when it resolves.
        switch (intentType) {
            case 10:
                requestPermissions(intent.getStringArrayExtra("permission"));
                break;
            case 2:
                if (intent.getData() != null) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(this, intent.getData());
                }
                break;
            case 1:
                if (intent != null && AppUtils.isValidString(intent.getAction())) {
                    DeepLinkHandler.handle(this, intent.getAction());
                }
                // falls through: the intent is also started when it can be resolved
            default:
                if (AppUtils.isIntentResolvable(this, intent)) {
                    startActivity(intent);
                }
        }
        // Runs after every branch, so a dismissable screen also closes right after it asks for
        // permissions.
        if (dismissable) {
            finish();
        }
    }

    private void requestPermissions(final String[] permissions) {
        // Request code 101 identifies this permission request in the result callback.
        AppUtils.requestPermissions(this, permissions, 101);
    }

    @Override
    protected void onStop() {
        if (lastNotificationId > 0) {
            appPreferences.putLong("lastCustomNotificationIdReceived", lastNotificationId);
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When the screen is not dismissable, the back press is swallowed and the screen stays
        // open.
        if (dismissable) {
            super.onBackPressed();
        }
    }
}
