/*
 * Declares a member injector for UpdateVehicleNumberActivity, together with its abstract
 * SubcomponentBuilder, an AndroidInjector.Builder for that activity type.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.UpdateVehicleNumberActivity;

public abstract class UpdateVehicleNumberActivityModule {
  public interface Subcomponent extends AndroidInjector<UpdateVehicleNumberActivity> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<UpdateVehicleNumberActivity> {}
  }
}
