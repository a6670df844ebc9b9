/*
 * Serializable holder of a single integer user id, with no accessors of its own.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class User implements Serializable {

    private int userId;

}
