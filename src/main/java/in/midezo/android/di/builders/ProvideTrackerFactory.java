/*
 * Builds an ActivityTracker for the dependency graph. The constructor or create stores the module
 * and four providers, and each get() or provideTracker() call asks every provider again before
 * calling AppModule.provideTracker. No result is cached here, so any reuse of an instance depends
 * on the providers passed in.
 */
package in.midezo.android.di.builders;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import in.midezo.android.network.RequestHelper;
import in.midezo.android.tracking.ActivityTracker;
import javax.inject.Provider;

/**
 * Calls AppModule.provideTracker with four dependencies, each taken from its own provider on every
 * get().
 */
public final class ProvideTrackerFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<DeviceDataApi> networkApiProvider;

  private final Provider<RequestHelper> networkHelperProvider;

  /**
   * Despite its name, this provider supplies the Logger, which is passed as the last argument.
   */
  private final Provider<Logger> cacheProvider;

  @Override
  public Object get() {
    // get() only delegates, so callers that need the ActivityTracker type can call provideTracker
    // directly.
    return provideTracker();
  }

  public ProvideTrackerFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<DeviceDataApi> networkApiProvider,
      Provider<RequestHelper> networkHelperProvider,
      Provider<Logger> cacheProvider) {
    // Nothing is checked here, so a null module or provider fails only when get() first runs.
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.networkApiProvider = networkApiProvider;
    this.networkHelperProvider = networkHelperProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Each call builds a new ActivityTracker. The argument order must stay application, DeviceDataApi,
   * RequestHelper, Logger to match provideTracker. A null result throws a NullPointerException
   * with the message below.
   */
  public ActivityTracker provideTracker() {
    return Preconditions.checkNotNull(
        module.provideTracker(
            applicationProvider.get(),
            networkApiProvider.get(),
            networkHelperProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory typed as Factory<ActivityTracker>, with the same arguments as the
   * constructor.
   */
  public static Factory<ActivityTracker> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<DeviceDataApi> networkApiProvider,
      Provider<RequestHelper> networkHelperProvider,
      Provider<Logger> cacheProvider) {
    return new ProvideTrackerFactory(
        module,
        applicationProvider,
        networkApiProvider,
        networkHelperProvider,
        cacheProvider);
  }
}
