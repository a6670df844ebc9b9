/*
 * Finds the first parser entry that matches a URI string, builds an Intent for it and starts it.
 * CLASS entries target the activity class directly. METHOD entries call a named public factory by
 * reflection, taking (Context) or else (Context, Bundle), and returning either an Intent or a
 * TaskStackBuilder. Path and query parameters, plus the raw URI, travel as string extras. Each
 * returned result passes through buildResult, which also broadcasts it locally, while canHandle
 * runs only the lookup so a caller can test a link first.
 */
package in.midezo.android.utils.deepLink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkResult;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.airbnb.deeplinkdispatch.Parser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DeepLinkDispatcher {
    private static final String TAG = "b";
    /**
     * Tried in list order by findEntry, and the first non-null entry wins.
     */
    private final List<? extends Parser> parsers;

    public DeepLinkDispatcher(WebDeepLinkParser parser) {
        parsers = Arrays.asList(parser);
    }

    private DeepLinkEntry findEntry(String uri) {
        for (Parser parser : this.parsers) {
            DeepLinkEntry e = parser.parseUri(uri);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    public DeepLinkResult dispatch(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        }
        return dispatchIntent(activity, activity.getIntent());
    }

    public DeepLinkResult dispatchIntent(Activity activity, Intent sourceIntent) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        } else if (sourceIntent == null) {
            throw new NullPointerException("sourceIntent == null");
        }
        Uri uriFromIntent = sourceIntent.getData();
        // A missing Uri is reported as a failed result, not thrown.
        if (uriFromIntent == null) {
            return buildResult(activity, false, null, "No Uri in given activity's intent.");
        }
        String uriString = uriFromIntent.toString();
        DeepLinkEntry entry = findEntry(uriString);
        if (entry == null) {
            return buildResult(activity, false, uriFromIntent, "No registered entity to handle deep link: " + uriFromIntent.toString());
        }
        // The same string is parsed again to read query parameters, while entry.getParameters
        // supplies any values captured by the template's path.
        DeepLinkUri uri = DeepLinkUri.parse(uriString);
        Map<String, String> parameterMap = entry.getParameters(uriString);
        for (String parameter : uri.queryParameterNames()) {
            List<String> aliases = uri.queryParameterValues(parameter);
            for (String alias : aliases) {
                if (parameterMap.containsKey(parameter)) {
                    Log.w(TAG, "Duplicate parameter name in path and query param: " + parameter);
                }
                // Each put overwrites, so the last value wins and query values replace path ones.
                // For example, "…/part?id=1&id=2" leaves the extra id as "2".
                parameterMap.put(parameter, alias);
            }
        }
        // Written last, so it replaces any query parameter of the same name.
        parameterMap.put("deep_link_uri", uriFromIntent.toString());
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> e : parameterMap.entrySet()) {
            extras.putString(e.getKey(), e.getValue());
        }
        try {
            TaskStackBuilder stackBuilder = null;
            boolean isMethodWithContextAndTaskStackBuilderReturn = false;
            boolean isMethodWithContextAndBundleAndTaskStackBuilderReturn = false;
            Intent intent = null;
            Class<?> activityClass = entry.getActivityClass();
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                intent = new Intent(activity, activityClass);
            } else {
                // Prefer a (Context) factory method, fall back to (Context, Bundle)
                try {
                    // Tried first. Only a NoSuchMethodException falls through to the two-argument
                    // form below.
                    Method method = activityClass.getMethod(entry.getMethod(), new Class[]{Context.class});
                    isMethodWithContextAndTaskStackBuilderReturn = method.getReturnType().equals(TaskStackBuilder.class);
                    if (isMethodWithContextAndTaskStackBuilderReturn) {
                        stackBuilder = (TaskStackBuilder) method.invoke(activityClass, new Object[]{activity});
                        // An empty stack would leave no intent at index count - 1 to edit, so it
                        // is reported as a failure.
                        if (stackBuilder.getIntentCount() == 0) {
                            return buildResult(activity, false, uriFromIntent, "Could not deep link to method: " + entry.getMethod() + " intents length == 0");
                        }
                        // The last intent, e.g. index 2 of 3, is the one that receives the extras
                        // and flags below. startActivities later launches the whole stack.
                        intent = stackBuilder.editIntentAt(stackBuilder.getIntentCount() - 1);
                    } else {
                        intent = (Intent) method.invoke(activityClass, new Object[]{activity});
                    }
                } catch (NoSuchMethodException e2) {
                    // If this lookup also fails, its NoSuchMethodException reaches the outer catch
                    // and is reported as a non-existent method.
                    Method method2 = activityClass.getMethod(entry.getMethod(), new Class[]{Context.class, Bundle.class});
                    isMethodWithContextAndBundleAndTaskStackBuilderReturn = method2.getReturnType().equals(TaskStackBuilder.class);
                    if (isMethodWithContextAndBundleAndTaskStackBuilderReturn) {
                        stackBuilder = (TaskStackBuilder) method2.invoke(activityClass, new Object[]{activity, extras});
                        if (stackBuilder.getIntentCount() == 0) {
                            return buildResult(activity, false, uriFromIntent, "Could not deep link to method: " + entry.getMethod() + " intents length == 0");
                        }
                        intent = stackBuilder.editIntentAt(stackBuilder.getIntentCount() - 1);
                    } else {
                        intent = (Intent) method2.invoke(activityClass, new Object[]{activity, extras});
                    }
                }
            }
            // Action and data are copied from the incoming intent only where the factory left them
            // unset.
            if (intent.getAction() == null) {
                intent.setAction(sourceIntent.getAction());
            }
            if (intent.getData() == null) {
                intent.setData(sourceIntent.getData());
            }
            intent.putExtras(extras);
            // Marks the intent as launched from a link, alongside a referrer extra that holds the
            // original Uri.
            intent.putExtra("is_deep_link_flag", true);
            intent.putExtra("android.intent.extra.REFERRER", uriFromIntent);
            // Applies only when a caller started this activity for a result. setFlags replaces any
            // flags the factory had set with this fixed value.
            if (activity.getCallingActivity() != null) {
                intent.setFlags(33554432);
            }
            // A stack builder means the edited intent is already its last entry, so the whole
            // stack is started rather than the lone intent.
            if (stackBuilder != null) {
                stackBuilder.startActivities();
            } else {
                activity.startActivity(intent);
            }
            return buildResult(activity, true, uriFromIntent, null);
        } catch (NoSuchMethodException e3) {
            return buildResult(activity, false, uriFromIntent, "Deep link to non-existent method: " + entry.getMethod());
        } catch (IllegalAccessException e4) {
            return buildResult(activity, false, uriFromIntent, "Could not deep link to method: " + entry.getMethod());
        } catch (InvocationTargetException e5) {
            return buildResult(activity, false, uriFromIntent, "Could not deep link to method: " + entry.getMethod());
        }
    }

    /**
     * successful is inverted because the broadcast takes an error flag. The Uri is stored as a
     * string, or null when absent.
     */
    private static DeepLinkResult buildResult(Context context, boolean successful, Uri uri, String errormessage) {
        broadcastResult(context, !successful, uri, errormessage);
        return new DeepLinkResult(successful, uri != null ? uri.toString() : null, errormessage);
    }

    private static void broadcastResult(Context context, boolean isError, Uri uri, String errorMessage) {
        Intent broadcast = new Intent();
        broadcast.setAction("com.airbnb.deeplinkdispatch.DEEPLINK_ACTION");
        // The broadcast carries an empty string rather than null when there is no Uri.
        broadcast.putExtra("com.airbnb.deeplinkdispatch.EXTRA_URI", uri != null ? uri.toString() : "");
        broadcast.putExtra("com.airbnb.deeplinkdispatch.EXTRA_SUCCESSFUL", !isError);
        // The error message extra is added only on failure.
        if (isError) {
            broadcast.putExtra("com.airbnb.deeplinkdispatch.EXTRA_ERROR_MESSAGE", errorMessage);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    /**
     * Performs the same lookup as dispatch but starts nothing and broadcasts nothing.
     */
    public boolean canHandle(String uri) {
        DeepLinkEntry entry = findEntry(uri);
        if (entry == null) {
            return false;
        }
        return true;
    }
}
