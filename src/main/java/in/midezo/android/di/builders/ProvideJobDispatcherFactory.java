/*
 * Supplies the FirebaseJobDispatcher that EApplication uses to schedule its analytics, config and
 * device props jobs. AppModule builds it from the Application that the provider returns.
 */
package in.midezo.android.di.builders;

import android.app.Application;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideJobDispatcherFactory implements Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  @Override
  public Object get() {
    return provideJobDispatcher();
  }

  public ProvideJobDispatcherFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public FirebaseJobDispatcher provideJobDispatcher() {
    // A null dispatcher from the module throws here, rather than later inside a schedule call.
    return Preconditions.checkNotNull(
        module.provideJobDispatcher(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseJobDispatcher> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new ProvideJobDispatcherFactory(module, applicationProvider);
  }
}
