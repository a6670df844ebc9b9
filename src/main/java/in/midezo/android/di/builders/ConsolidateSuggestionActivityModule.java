/*
 * Declares a member injector for ConsolidateSuggestionActivity, whose nested abstract
 * SubcomponentBuilder extends AndroidInjector.Builder for that activity type.
 */
package in.midezo.android.di.builders;

import dagger.android.AndroidInjector;
import in.midezo.android.views.activities.ConsolidateSuggestionActivity;

public abstract class ConsolidateSuggestionActivityModule {
  public interface Subcomponent extends AndroidInjector<ConsolidateSuggestionActivity> {
    abstract class SubcomponentBuilder extends AndroidInjector.Builder<ConsolidateSuggestionActivity> {}
  }
}
