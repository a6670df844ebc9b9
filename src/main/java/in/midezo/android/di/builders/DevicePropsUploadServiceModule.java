/*
 * Nests an injector for the DevicePropsUploadService service and its builder; the outer class only
 * groups these types.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.utils.deviceProps.DevicePropsUploadService;

/**
 * Holds the Dagger subcomponent for injecting {@link DevicePropsUploadService}
 */
public abstract class DevicePropsUploadServiceModule {
    public interface Subcomponent extends AndroidInjector<DevicePropsUploadService> {
        /**
         * Inherited create(instance) seeds the service instance, then calls build to make the
         * injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<DevicePropsUploadService> {
        }
    }
}
