/*
 * Supplies NotificationHandler through AppModule.provideAppUtils, which receives both the
 * Application and the Gson binding.
 */
package in.midezo.android.di.builders;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.midezo.android.utils.NotificationHandler;
import javax.inject.Provider;

public final class ProvideNotificationHandlerFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Gson comes from its own provider, so this binding depends on the Gson binding being available
   * in the same graph.
   */
  private final Provider<Gson> gsonProvider;

  @Override
  public Object get() {
    return provideAppUtils();
  }

  public ProvideNotificationHandlerFactory(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  public NotificationHandler provideAppUtils() {
    // Both providers are asked on every call, before the module runs. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppUtils(applicationProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationHandler> create(
      AppModule module,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider) {
    return new ProvideNotificationHandlerFactory(module, applicationProvider, gsonProvider);
  }
}
