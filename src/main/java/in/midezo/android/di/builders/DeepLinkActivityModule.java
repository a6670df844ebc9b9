/*
 * Nests an injector for DeepLinkActivity and the builder that makes it; the outer class itself is
 * empty.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.utils.deepLink.DeepLinkActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link DeepLinkActivity}
 */
public abstract class DeepLinkActivityModule {
    public interface Subcomponent extends AndroidInjector<DeepLinkActivity> {
        /**
         * Inherited create(instance) seeds the DeepLinkActivity first, then calls build.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<DeepLinkActivity> {
        }
    }
}
