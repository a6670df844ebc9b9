/*
 * Describes one feature by name, system string and FeatureMapAttribute attributes; the integer id
 * is stored but has no getter here.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class FeatureListObject implements Serializable {
    private int id;
    private String name;
    private String system;
    private FeatureMapAttribute attributes;

    public FeatureMapAttribute getAttributes() {
        return attributes;
    }

    public String getName() {
        return name;
    }

    public String getSystem() {
        return system;
    }
}
