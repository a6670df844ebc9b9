/*
 * Holds a name and a value string with no accessors.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class NameValueObject implements Serializable {

    private String name;

    private String value;

}
