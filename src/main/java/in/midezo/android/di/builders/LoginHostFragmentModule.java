/*
 * Declares a member injector for LoginHostFragment, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that fragment.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.login.LoginHostFragment;

public abstract class LoginHostFragmentModule {
  public interface Subcomponent extends AndroidInjector<LoginHostFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<LoginHostFragment> {}
  }
}
