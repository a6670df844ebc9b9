/*
 * Nests an injector for the FBNotificationService service and its builder; the outer class only
 * groups them.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.services.FBNotificationService;

/**
 * Holds the Dagger subcomponent for injecting {@link FBNotificationService}
 */
public abstract class FBNotificationServiceModule {
    public interface Subcomponent extends AndroidInjector<FBNotificationService> {
        /**
         * Inherited create(instance) seeds the service instance, then calls build to make the
         * injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<FBNotificationService> {
        }
    }
}
