/*
 * Link annotation whose DeepLinkSpec prefixes are the four shipnotes.example web origins.
 */
package in.midezo.android.utils.deepLink;

import com.airbnb.deeplinkdispatch.DeepLinkSpec;

@DeepLinkSpec(prefix = {"https://www.shipnotes.example",
        "http://www.shipnotes.example", "https://shipnotes.example", "http://shipnotes.example"})

public @interface WebDeepLink {
    String[] value();
}
