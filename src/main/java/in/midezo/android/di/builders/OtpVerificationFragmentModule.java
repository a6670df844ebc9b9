/*
 * Declares a member injector for OTPVerificationFragment, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that fragment type.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.login.views.fragments.common.OTPVerificationFragment;

public abstract class OtpVerificationFragmentModule {
  public interface Subcomponent extends AndroidInjector<OTPVerificationFragment> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<OTPVerificationFragment> {}
  }
}
