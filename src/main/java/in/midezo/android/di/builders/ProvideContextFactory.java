/*
 * Supplies the Context binding by passing the Application from its provider to
 * AppModule.provideContext and rejecting a null result.
 */
package in.midezo.android.di.builders;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideContextFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * get returns the same as provideContext. Each call asks the module again, with no caching in
   * this class.
   */
  @Override
  public Object get() {
    return provideContext();
  }

  public ProvideContextFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public Context provideContext() {
    // checkNotNull throws NullPointerException with the given message when the module returns
    // null.
    return Preconditions.checkNotNull(
        module.provideContext(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module, Provider<Application> applicationProvider) {
    return new ProvideContextFactory(module, applicationProvider);
  }
}
