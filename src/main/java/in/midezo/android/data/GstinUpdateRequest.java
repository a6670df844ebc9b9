/*
 * Carries an integer id and a GSTIN string in fields with no accessors.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class GstinUpdateRequest implements Serializable {
    private int id;
    private String gstin;
}
