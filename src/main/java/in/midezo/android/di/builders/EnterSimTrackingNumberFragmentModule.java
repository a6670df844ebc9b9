/*
 * Declares a member injector for EnterSimTrackingNumberFragment, with a nested abstract
 * SubcomponentBuilder extending AndroidInjector.Builder for that fragment.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.simtracking.EnterSimTrackingNumberFragment;

public abstract class EnterSimTrackingNumberFragmentModule {
  public interface Subcomponent extends AndroidInjector<EnterSimTrackingNumberFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<EnterSimTrackingNumberFragment> {}
  }
}
