/*
 * Declares a member injector for HowToRegisterFragment, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that fragment.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.HowToRegisterFragment;

public abstract class HowToRegisterFragmentModule {
  public interface Subcomponent extends AndroidInjector<HowToRegisterFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<HowToRegisterFragment> {}
  }
}
