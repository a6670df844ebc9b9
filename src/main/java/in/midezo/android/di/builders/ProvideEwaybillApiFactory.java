/*
 * Supplies EwaybillApi by asking AppModule.provideBackendApi to build it from the Retrofit
 * instance that its provider returns. A null result throws.
 */
package in.midezo.android.di.builders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.midezo.android.network.EwaybillApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProvideEwaybillApiFactory implements Factory {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  @Override
  public Object get() {
    return provideBackendApi();
  }

  public ProvideEwaybillApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public EwaybillApi provideBackendApi() {
    return Preconditions.checkNotNull(
        module.provideBackendApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module and the provider. Nothing is built until get or provideBackendApi
   * is called.
   */
  public static Factory<EwaybillApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ProvideEwaybillApiFactory(module, retrofitProvider);
  }
}
