/*
 * Groups an injector for the UploadAnalyticsDataToServer type with its builder; the abstract outer
 * class declares nothing else.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.tracking.UploadAnalyticsDataToServer;

/**
 * Holds the Dagger subcomponent for injecting {@link UploadAnalyticsDataToServer}
 */
public abstract class UploadAnalyticsDataToServerModule {
    public interface Subcomponent extends AndroidInjector<UploadAnalyticsDataToServer> {
        /**
         * Inherited create(instance) seeds the UploadAnalyticsDataToServer instance, then calls
         * build to make the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<UploadAnalyticsDataToServer> {
        }
    }
}
