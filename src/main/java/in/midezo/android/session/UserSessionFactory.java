/*
 * Dagger factory that builds a UserSession from three providers, taking the api, request helper
 * and context from them at build time.
 */
package in.midezo.android.session;

import android.content.Context;

import dagger.internal.Factory;

import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;

import javax.inject.Provider;

public final class UserSessionFactory implements Factory<UserSession> {
  private final Provider<EwaybillApi> apiProvider;

  private final Provider<RequestHelper> networkProvider;

  private final Provider<Context> contextProvider;

  public UserSessionFactory(Provider<EwaybillApi> apiProvider, Provider<RequestHelper> networkProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.networkProvider = networkProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSession get() {
    return newInstance();
  }

  public UserSession newInstance() {
    return new UserSession(apiProvider.get(), networkProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that wraps the three providers; nothing is taken from them until get is
   * called.
   */
  public static Factory<UserSession> create(Provider<EwaybillApi> apiProvider, Provider<RequestHelper> networkProvider, Provider<Context> contextProvider) {
    return new UserSessionFactory(apiProvider, networkProvider, contextProvider);
  }
}
