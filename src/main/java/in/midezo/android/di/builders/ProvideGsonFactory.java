/*
 * Supplies the Gson binding straight from AppModule.provideGson, which takes no inputs. A null
 * return throws NullPointerException.
 */
package in.midezo.android.di.builders;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory {
  private final AppModule module;

  /**
   * get delegates to provideGson, so each call asks the module again.
   */
  @Override
  public Object get() {
    return provideGson();
  }

  public ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  public Gson provideGson() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule module) {
    return new ProvideGsonFactory(module);
  }
}
