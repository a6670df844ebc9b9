/*
 * Sends custom analytics events to Google Analytics and Firebase Analytics, and each sending
 * method catches and prints its exceptions instead of passing them to the caller. trackEvent sends
 * an event with empty action and label through sendEvent, then trackOnce may add a one-time "UU_"
 * event. trackClick turns a view into a screen category and a click action and hands them to
 * sendTrackerEvent, which reports to Google Analytics only.
 */
package in.midezo.android.utils;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.midezo.android.EApplication;
import in.midezo.android.views.activities.BaseActivity;

public class AnalyticsTracker {

  public static void trackEvent(BaseActivity activity, String category) {
    sendEvent(activity, category, "", "");
    trackOnce(activity, category);
  }

  private static void trackOnce(BaseActivity activity, String category) {
    try {
      Preferences pref = Preferences.getInstance();
      pref.init(activity.getApplicationContext());
      // The flag is kept in the once preferences. The first call for a category reads false,
      // commits true and sends "UU_" plus the category. Later calls for that category send
      // nothing, and because the flag is committed this holds across restarts.
      if (!pref.getOnceBoolean(category, false)) {
        pref.putOnceBoolean(category, true);
        sendEvent(activity, "UU_" + category, "", "");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Log and send a custom tracking event
   *
   * @param activity
   * @param category event category
   * @param action Event action
   * @param label Event Label
   */
  public static void sendEvent(
      BaseActivity activity, String category, String action, String label) {
    try {
      EApplication application = (EApplication) activity.getApplicationContext();
      Preferences pref = application.getPrefs();
      FirebaseAnalytics firebaseInstance = activity.getFirebaseAnalytics();
      // The user id is read again for every event; when no userId was stored, Firebase gets the id
      // "0".
      firebaseInstance.setUserId(String.valueOf(pref.getOnceInt("userId", 0)));
      // custom event tracking
      Tracker googleAnalytics =
          application.getTracker(CommonLib.TrackerName.APPLICATION_TRACKER);
      googleAnalytics.send(
          new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
      // custom event tracking firebase
      Bundle params = new Bundle();
      params.putString("action", action);
      params.putString("label", label);
      firebaseInstance.logEvent(category, params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void trackClick(View view, String label) {
    String name;
    try {
      // The action comes from the view id's resource entry name, so an id named submit gives
      // "submit_Clicked". A view with no id, or whose id lookup throws, uses its class name
      // instead, giving for example "Button_Clicked".
      name =
          view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
              : view.getClass().getSimpleName();
    } catch (Exception e) {
      name = view.getClass().getSimpleName();
    }
    // The category is the screen name from FragmentUtils, which is empty when the view's context
    // is not an AppCompatActivity.
    sendTrackerEvent((EApplication) view.getContext().getApplicationContext(),
        FragmentUtils.getScreenName(view.getContext()), name + "_Clicked", label);
  }

  /**
   * Send a custom tracking event to google-analytics
   *
   * @param application
   * @param category event category
   * @param action Event action
   * @param label Event Label
   */
  public static void sendTrackerEvent(
      EApplication application, String category, String action, String label) {
    try {
      Tracker googleAnalytics =
          application.getTracker(CommonLib.TrackerName.APPLICATION_TRACKER);
      // custom event tracking to google-analytics
      googleAnalytics.send(
          new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
      // event parameters, not sent to firebase here
      Bundle params = new Bundle();
      params.putString("action", action);
      params.putString("label", label);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
