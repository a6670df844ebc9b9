package in.midezo.android.utils.deepLink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Entry points for links that arrive from outside a link intent: notifications and dynamic views.
 */
public final class DeepLinkHandler {

    private DeepLinkHandler() {
    }

    /**
     * An intent that opens the link through DeepLinkActivity, which checks the login and then
     * routes it as it routes a link opened from the browser.
     */
    public static Intent getDeepLinkIntent(Context context, String url) {
        Intent intent = new Intent(context, DeepLinkActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    /**
     * Opens the screen registered for the link from the given activity. A link with no registered
     * entry is left alone.
     */
    public static void handle(Activity activity, String uri) {
        DeepLinkDispatcher dispatcher = new DeepLinkDispatcher(new WebDeepLinkParser());
        if (dispatcher.canHandle(uri)) {
            dispatcher.dispatchIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }
}
