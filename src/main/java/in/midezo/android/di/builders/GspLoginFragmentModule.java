/*
 * Declares a member injector for GSPLoginFragment, together with its abstract SubcomponentBuilder,
 * an AndroidInjector.Builder for that fragment.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.login.GSPLoginFragment;

public abstract class GspLoginFragmentModule {
  public interface Subcomponent extends AndroidInjector<GSPLoginFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<GSPLoginFragment> {}
  }
}
