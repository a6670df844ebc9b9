/*
 * Nests an injector for FromToActivity and its builder; the outer class itself is otherwise empty.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.FromToActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link FromToActivity}
 */
public abstract class FromToActivityModule {
    public interface Subcomponent extends AndroidInjector<FromToActivity> {
        /**
         * Inherited create(instance) seeds the activity, then calls build.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<FromToActivity> {
        }
    }
}
