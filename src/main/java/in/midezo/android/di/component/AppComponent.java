/*
 * Injector for EApplication, created through a Builder that is given the Application before
 * build() returns the component.
 */
package in.midezo.android.di.component;

import android.app.Application;

import dagger.android.AndroidInjector;
import in.midezo.android.EApplication;

public interface AppComponent extends AndroidInjector<EApplication> {
  void inject(EApplication application);

  interface Builder {
    AppComponent.Builder application(Application application);
    AppComponent build();
  }
}
