/*
 * Supplies an OkHttpClient.Builder from NetworkModule. The Retrofit and DeviceDataApi factories
 * both take a builder of this type through their providers.
 */
package in.midezo.android.di.builders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements Factory {
  private final NetworkModule module;

  @Override
  public Object get() {
    return provideHttpClientBuilder();
  }

  public ProvideOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module throws NullPointerException here, before any client is
   * configured from it.
   */
  public OkHttpClient.Builder provideHttpClientBuilder() {
    return Preconditions.checkNotNull(
        module.provideHttpClientBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module) {
    return new ProvideOkHttpClientFactory(module);
  }
}
