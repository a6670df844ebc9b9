/*
 * Holds a feature's icon URL, link URL and enabled flag; getValue returns linkUrl, so whatever
 * callers read as the value is the link.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class FeatureMapAttribute implements Serializable {
    private String iconUrl;
    private String linkUrl;
    private boolean isEnabled;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getValue() {
        return linkUrl;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
