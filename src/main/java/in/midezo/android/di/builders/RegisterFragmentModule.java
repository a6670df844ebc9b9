package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.register.RegisterHostFragment;

public abstract class RegisterFragmentModule {
  /**
   * Injects members into a RegisterHostFragment instance passed to its Builder.
   */
  public interface Subcomponent extends AndroidInjector<RegisterHostFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<RegisterHostFragment> {}
  }
}
