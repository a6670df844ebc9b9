/*
 * Declares a member injector for AddHSNActivity, with an abstract builder based on
 * AndroidInjector.Builder.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.AddHSNActivity;

public abstract class AddHsnActivityModule {
  public interface Subcomponent extends AndroidInjector<AddHSNActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddHSNActivity> {}
  }
}
