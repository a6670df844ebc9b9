/*
 * Maps site URLs to activities through WebDeepLinkParser and checks where matching is strict and
 * where it is lenient, including the home page that resolves to a factory method.
 */
package in.midezo.android.utils.deepLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;

import in.midezo.android.login.views.fragments.LoginActivity;
import in.midezo.android.views.activities.PermissionsActivity;
import in.midezo.android.views.activities.homescreen.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDeepLinkParserTest {
    private final WebDeepLinkParser parser = new WebDeepLinkParser();

    private Class<?> target(String uri) {
        DeepLinkEntry entry = parser.parseUri(uri);
        // A URL with no registered match gives a null entry, turned into a null class here for the
        // assertions.
        return entry == null ? null : entry.getActivityClass();
    }

    @Test
    public void matchesTheSitesPathsExactly() {
        // Both hosts, both schemes; a query string does not matter.
        for (String origin : new String[]{"http://shipnotes.example", "https://shipnotes.example",
                "http://www.shipnotes.example", "https://www.shipnotes.example"}) {
            // The origin is the assertion message, so a failure names the variant that missed.
            assertEquals(origin, LoginActivity.class, target(origin + "/login"));
        }
        assertEquals(LoginActivity.class, target("https://shipnotes.example/login?utm_source=sms"));
        // A trailing slash matches only where a path is registered with it.
        assertEquals(PermissionsActivity.class, target("https://shipnotes.example/permissions/"));
        // /login is registered without a slash, /permissions/ and /parta/ with one, so each
        // matches only its own form.
        assertNull(target("https://shipnotes.example/login/"));
        assertEquals(HomeActivity.class, target("https://shipnotes.example/parta/"));
        assertNull(target("https://shipnotes.example/parta"));
        // The home page goes through HomeActivity's factory method.
        DeepLinkEntry home = parser.parseUri("https://shipnotes.example");
        // The home page's entry is of METHOD type, naming a method instead of only a target class.
        assertEquals(DeepLinkEntry.Type.METHOD, home.getType());
        assertEquals("getIntentForDeeplink", home.getMethod());
        // Other paths and other hosts match nothing.
        assertNull(target("https://shipnotes.example/unknown"));
        assertNull(target("https://other.example/login"));
    }
}
