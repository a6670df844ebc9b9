/*
 * Declares a member injector for TaxesPopupActivity, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that activity.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.TaxesPopupActivity;

public abstract class TaxesPopupActivityModule {
  public interface Subcomponent extends AndroidInjector<TaxesPopupActivity> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<TaxesPopupActivity> {}
  }
}
