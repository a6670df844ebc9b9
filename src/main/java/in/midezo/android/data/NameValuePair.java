package in.midezo.android.data;

import java.io.Serializable;

/**
 * One labelled value. The value is mostly text, but any object can be held, e.g. an Integer for a
 * preference that Preferences.putOnceAll stores by its type.
 */
public class NameValuePair implements Serializable {

    private String name;

    private Object value;

    public NameValuePair() {
    }

    public NameValuePair(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
