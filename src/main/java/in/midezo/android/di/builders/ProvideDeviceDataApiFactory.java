/*
 * Builds the DeviceDataApi by handing the module an OkHttpClient.Builder and a Logger, each taken
 * from its provider on every call, and refuses a null result.
 */
package in.midezo.android.di.builders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.midezo.android.logging.Logger;
import in.midezo.android.network.DeviceDataApi;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ProvideDeviceDataApiFactory implements Factory {
  private final AppModule module;

  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  /**
   * cacheProvider supplies the Logger that is passed as the second argument of provideNetworkApi.
   */
  private final Provider<Logger> cacheProvider;

  @Override
  public Object get() {
    return provideNetworkApi();
  }

  public ProvideDeviceDataApiFactory(
      AppModule module,
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<Logger> cacheProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
    this.cacheProvider = cacheProvider;
  }

  public DeviceDataApi provideNetworkApi() {
    // Throws NullPointerException with this message when the module returns null, so a caller of
    // get never receives a null DeviceDataApi.
    return Preconditions.checkNotNull(
        module.provideNetworkApi(clientBuilderProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceDataApi> create(
      AppModule module,
      Provider<OkHttpClient.Builder> clientBuilderProvider,
      Provider<Logger> cacheProvider) {
    return new ProvideDeviceDataApiFactory(module, clientBuilderProvider, cacheProvider);
  }
}
