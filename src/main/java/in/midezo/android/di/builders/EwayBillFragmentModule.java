/*
 * Declares a member injector for EwayBillFragment, together with its abstract SubcomponentBuilder,
 * an AndroidInjector.Builder for that fragment.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.homescreen.EwayBillFragment;

public abstract class EwayBillFragmentModule {
  public interface Subcomponent extends AndroidInjector<EwayBillFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<EwayBillFragment> {}
  }
}
