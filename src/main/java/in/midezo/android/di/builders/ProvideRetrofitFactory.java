/*
 * Supplies Retrofit from AppModule, built on an OkHttpClient.Builder taken from its provider.
 * ProvideEwaybillApiFactory takes a Retrofit to make the backend API.
 */
package in.midezo.android.di.builders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements Factory {
  private final AppModule module;

  private final Provider<OkHttpClient.Builder> clientBuilderProvider;

  @Override
  public Object get() {
    return provideRetrofit();
  }

  public ProvideRetrofitFactory(AppModule module, Provider<OkHttpClient.Builder> clientBuilderProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
  }

  public Retrofit provideRetrofit() {
    // A null Retrofit throws NullPointerException, so the module's provideBackendApi is never
    // handed null through this factory.
    return Preconditions.checkNotNull(
        module.provideRetrofit(clientBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AppModule module, Provider<OkHttpClient.Builder> clientBuilderProvider) {
    return new ProvideRetrofitFactory(module, clientBuilderProvider);
  }
}
