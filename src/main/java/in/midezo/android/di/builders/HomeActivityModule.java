/*
 * Nests an injector for HomeActivity and its builder; the outer class is otherwise empty.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.homescreen.HomeActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link HomeActivity}
 */
public abstract class HomeActivityModule {
    public interface Subcomponent extends AndroidInjector<HomeActivity> {
        /**
         * Inherited create(instance) seeds the home activity, then calls build for the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<HomeActivity> {
        }
    }
}
