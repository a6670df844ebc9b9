/*
 * Declares a member injector for GSPPhoneLoginFragment, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that fragment type.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.register.GSPPhoneLoginFragment;

public abstract class GspPhoneLoginFragmentModule {
  public interface Subcomponent extends AndroidInjector<GSPPhoneLoginFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<GSPPhoneLoginFragment> {}
  }
}
