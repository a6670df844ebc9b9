package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.register.LoginHostFragment2;

public abstract class RegisterFragmentModule {
  /**
   * Injects members into a LoginHostFragment2 instance passed to its Builder.
   */
  public interface Subcomponent extends AndroidInjector<LoginHostFragment2> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<LoginHostFragment2> {}
  }
}
