/*
 * Nests an injector for LanguageChooserActivity and the builder that makes it; the outer class has
 * no members.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.LanguageChooserActivity;

/**
 * Holds the Dagger subcomponent for injecting {@link LanguageChooserActivity}
 */
public abstract class LanguageChooserActivityModule {
    public interface Subcomponent extends AndroidInjector<LanguageChooserActivity> {
        /**
         * Implicitly public and static; inherited create(instance) seeds the activity, then
         * builds.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<LanguageChooserActivity> {
        }
    }
}
