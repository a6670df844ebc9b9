/*
 * Supplies the Logger binding from NetworkModule, whose provideCache builds it from the
 * Application that its provider returns.
 */
package in.midezo.android.di.builders;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.midezo.android.logging.Logger;
import javax.inject.Provider;

public final class ProvideLoggerFactory implements Factory {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public Object get() {
    return provideCache();
  }

  public ProvideLoggerFactory(NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public Logger provideCache() {
    // A null Logger throws NullPointerException. EApplication reports its fetch errors through the
    // injected Logger, so that Logger must exist.
    return Preconditions.checkNotNull(
        module.provideCache(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Logger> create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new ProvideLoggerFactory(module, applicationProvider);
  }
}
