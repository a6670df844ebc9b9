/*
 * Declares a member injector for SimTrackingActivity, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that activity.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.simtracking.SimTrackingActivity;

public abstract class SimTrackingActivityModule {
  public interface Subcomponent extends AndroidInjector<SimTrackingActivity> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<SimTrackingActivity> {}
  }
}
