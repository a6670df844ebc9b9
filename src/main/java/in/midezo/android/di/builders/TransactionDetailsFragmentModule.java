/*
 * Nests an injector whose inherited inject fills the TransactionDetailsFragment fragment, plus its
 * builder, in an empty class.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.generation.view.fragments.TransactionDetailsFragment;

/**
 * Holds the Dagger subcomponent for injecting {@link TransactionDetailsFragment}
 */
public abstract class TransactionDetailsFragmentModule {
    public interface Subcomponent extends AndroidInjector<TransactionDetailsFragment> {
        /**
         * Inherited create(instance) seeds the fragment, then calls build to return the injector.
         */
        abstract class SubcomponentBuilder extends AndroidInjector.Builder<TransactionDetailsFragment> {
        }
    }
}
