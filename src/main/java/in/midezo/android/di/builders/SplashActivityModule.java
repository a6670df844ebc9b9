/*
 * Declares a member injector for SplashActivity, with its abstract SubcomponentBuilder, an
 * AndroidInjector.Builder for that activity.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.SplashActivity;

public abstract class SplashActivityModule {
  public interface Subcomponent extends AndroidInjector<SplashActivity> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
