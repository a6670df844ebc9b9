/*
 * Declares a member injector for SimTrackingHistoryActivity, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that activity type.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.SimTrackingHistoryActivity;

public abstract class SimTrackingHistoryActivityModule {
  public interface Subcomponent extends AndroidInjector<SimTrackingHistoryActivity> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<SimTrackingHistoryActivity> {}
  }
}
