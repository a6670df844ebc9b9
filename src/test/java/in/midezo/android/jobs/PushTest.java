/*
 * Feeds FCM-style intents to the app's messaging and token services and checks the results:
 * notifications in the shadow NotificationManager, services started, the push token stored at the
 * backend, and refreshed config. push builds the nested payload that FBNotificationService reads,
 * and silentPush builds a silent START_SERVICE notification for a given service type. Results that
 * the services produce later are waited for with await before the assertions run.
 */
package in.midezo.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.firebase.iid.FirebaseInstanceId;

import in.midezo.android.services.FBNotificationService;
import in.midezo.android.services.FBTokenService;
import in.midezo.android.tracking.UploadAnalyticsDataToServer;
import in.midezo.android.utils.deepLink.DeepLinkActivity;
import in.midezo.android.views.activities.PermissionsActivity;
import in.midezo.android.views.activities.SplashActivity;

import java.util.List;

import org.junit.Test;

/** Pushes as FCM delivers them, and the push token. */
public class PushTest extends BackgroundTestCase {

    /** Delivers a push whose data "jsonString" wraps the notification in two "data" layers. */
    static void push(String notification) {
        // The notification JSON is stored as a string under inner's "data", and inner's own JSON
        // text under outer's "data". For example, {'a':1} becomes the string {"a":1} inside inner,
        // which is then nested again as text inside outer.
        JsonObject inner = new JsonObject();
        // Single quotes become double quotes, so tests can write JSON in Java strings without
        // escaping; any apostrophe inside a value is changed as well.
        inner.addProperty("data", notification.replace('\'', '"'));
        JsonObject outer = new JsonObject();
        outer.addProperty("data", inner.toString());
        startService(FBNotificationService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("jsonString", outer.toString()));
    }

    /**
     * Builds a silent notification whose action starts the service named by serviceType, such as
     * TRACKING or APP_CONFIG_SERVICE in the tests below.
     */
    static String silentPush(String serviceType) {
        return "{'notificationType':'SILENT_PUSH','silentNotificationMetaData':{'silentAction':{'notificationActionType':"
                + "'START_SERVICE','serviceStartActionMetaData':{'serviceType':'" + serviceType + "'}}}}";
    }

    @Test
    public void visiblePushShowsItsNotificationWithItsActions() {
        push("{'notificationType':'VISIBLE','visibleNotificationMetadata':{'title':'GST news','body':'Rates changed',"
                + "'notificationAction':{'notificationActionType':'FIRE_DEEPLINK','deeplinkActionMetaData':{'deeplinkURL':'https://shipnotes.example/features'}},"
                + "'notificationActionButtons':[{'actionText':'Read','notificationAction':{'notificationActionType':'FIRE_INTENT',"
                + "'intentActionMetaData':{'action':'android.intent.action.VIEW','uriToBeParsed':'https://example.org/rates'}}},"
                + "{'actionText':'Allow','notificationAction':{'notificationActionType':'ASK_PERMISSION'}}]}}");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test waits until one exists before
        // reading it.
        await(() -> shadowOf(manager).size() > 0);

        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("GST news", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Rates changed", shown.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens DeepLinkActivity, with the deeplink URL as the intent
        // data.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://shipnotes.example/features", tap.getDataString());
        // Buttons keep the payload's order: Read opens the view URI and Allow leads to
        // PermissionsActivity.
        assertEquals("Read", shown.actions[0].title);
        assertEquals("https://example.org/rates", shadowOf(shown.actions[0].actionIntent).getSavedIntent().getDataString());
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(shown.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void silentPushStartsTheAnalyticsUpload() {
        // Startup work is settled before the push is delivered.
        settle();
        startedServices();
        push(silentPush("TRACKING"));
        settle();
        assertTrue(startedServices().contains(UploadAnalyticsDataToServer.class.getName()));
    }

    @Test
    public void refreshedTokenIsSentToTheBackendForTheUser() throws Exception {
        int userId = logIn();
        // The INSTANCE_ID_EVENT intent is the token refresh; the backend keys pushTokens by
        // "user:" plus the logged-in id, for example user:42.
        startService(FBTokenService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        String token = FirebaseInstanceId.getInstance().getToken();
        await(() -> token.equals(backend.pushTokens().get("user:" + userId)));
        assertEquals(token, backend.pushTokens().get("user:" + userId));
    }

    @Test
    public void configPushRefreshesTheConfig() {
        settle();
        // The backend config changes before the push, so the value 7 can only reach the app
        // through the refresh that the push triggers.
        setConfig("EWAYBILL_RETRY_LIMIT", 7);
        push(silentPush("APP_CONFIG_SERVICE"));
        await(() -> app().getConfig().getEwayBillRetryLimit() == 7);
        assertEquals(7, app().getConfig().getEwayBillRetryLimit());
    }

    @Test
    public void pushesThatShowNothingAndNotificationsThatStack() {
        // A message with only a title extra and no jsonString, then a VISIBLE push without
        // metadata: neither adds a notification, since only two remain from these four deliveries.
        startService(FBNotificationService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Hi"));
        push("{'notificationType':'VISIBLE'}"); // no metadata
        push("{'notificationType':'VISIBLE','visibleNotificationMetadata':{'title':'First',"
                + "'notificationAction':{'notificationActionType':'ASK_PERMISSION'},'notificationActionButtons':[{'actionText':'Sync',"
                + "'notificationAction':{'notificationActionType':'START_SERVICE','serviceStartActionMetaData':{'serviceType':'TRACKING'}}}]}}");
        push("{'notificationType':'VISIBLE','visibleNotificationMetadata':{'title':'Second','body':'Each one stays',"
                + "'notificationAction':{'notificationActionType':'FIRE_INTENT','intentActionMetaData':{'action':'android.intent.action.VIEW'}}}}");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 2);
        // Settling after the wait lets any late extra notification land before the count is
        // asserted.
        settle();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // The order of getAllNotifications is not relied on; the First notification is picked by
        // its title.
        Notification first = "First".equals(shown.get(0).extras.getString(Notification.EXTRA_TITLE)) ? shown.get(0) : shown.get(1);
        // The First payload has no body, so no text extra is set.
        assertNull(first.extras.getCharSequence(Notification.EXTRA_TEXT));
        // An ASK_PERMISSION tap action leads to PermissionsActivity.
        assertEquals(PermissionsActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        // A START_SERVICE button opens the app.
        assertTrue(shadowOf(first.actions[0].actionIntent).isActivityIntent());
        assertEquals(SplashActivity.class.getName(), shadowOf(first.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
    }
}
