/*
 * Declares a member injector for TransporterDetailActivity, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that activity type.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.TransporterDetailActivity;

public abstract class TransporterDetailActivityModule {
  public interface Subcomponent extends AndroidInjector<TransporterDetailActivity> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<TransporterDetailActivity> {}
  }
}
