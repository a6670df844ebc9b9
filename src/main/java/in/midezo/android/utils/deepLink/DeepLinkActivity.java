/*
 * Entry screen for incoming links. A logged-out user is sent to login. Otherwise it starts the new
 * e-way bill screen and hands the link to DeepLinkDispatcher, or to AppUtils.openUrl when no entry
 * matches but the origin is a known web one. It always finishes itself.
 */
package in.midezo.android.utils.deepLink;

import android.net.Uri;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.activities.NewEWayBillActivity;

public class DeepLinkActivity extends BaseActivity {

    private static final List<String> WEB_LINK_PREFIXES = Arrays.asList("https://www.shipnotes.example",
            "http://www.shipnotes.example", "https://shipnotes.example", "http://shipnotes.example");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A logged-out user gets only the login screen, and the link itself is not dispatched.
        if(sessionManager.isLoggedIn() == false) LoginActivity.start(this);
        else {
            // This is started before the dispatch, so it is launched ahead of whatever the link
            // opens.
            startActivity(NewEWayBillActivity.newIntent(this));
            DeepLinkDispatcher dispatcher = new DeepLinkDispatcher(new WebDeepLinkParser());
            String uri = getIntent().getData().toString();
            if (dispatcher.canHandle(uri)) dispatcher.dispatch(this);
            else if (isWebLink(getIntent().getData())) AppUtils.openUrl(this, uri);
        }
        finish();
    }

    private static boolean isWebLink(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) return false;
        String origin = scheme.toLowerCase(Locale.ROOT) + "://" + host.toLowerCase(Locale.ROOT);
        return WEB_LINK_PREFIXES.contains(origin);
    }

    @Override
    protected boolean isLoginRequired() {
        // The session is checked by hand in onCreate instead.
        return false;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
