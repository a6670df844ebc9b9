/*
 * An empty Serializable class with no fields or methods.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class FeatureMapDto implements Serializable {
}
