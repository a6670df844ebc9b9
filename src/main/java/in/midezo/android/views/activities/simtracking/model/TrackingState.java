/*
 * Common supertype of the tracking state models. Extending Serializable lets states be passed
 * wherever Serializable is required.
 */
package in.midezo.android.views.activities.simtracking.model;

import java.io.Serializable;

public interface TrackingState extends Serializable {
}
