/*
 * Supplies the RequestHelper that EApplication stores as apiClient and uses for its config,
 * feature map and token calls. AppModule.provideNetworkHelper builds it from the Application.
 */
package in.midezo.android.di.builders;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.midezo.android.network.RequestHelper;
import javax.inject.Provider;

public final class ProvideRequestHelperFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public Object get() {
    return provideNetworkHelper();
  }

  public ProvideRequestHelperFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public RequestHelper provideNetworkHelper() {
    // The module is called each time get runs. A null result throws with the message below instead
    // of being returned.
    return Preconditions.checkNotNull(
        module.provideNetworkHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestHelper> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new ProvideRequestHelperFactory(module, applicationProvider);
  }
}
