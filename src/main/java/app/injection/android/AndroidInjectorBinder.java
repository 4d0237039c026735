package app.injection.android;

import dagger.android.DispatchingAndroidInjector;

/** Sets the injector field of an {@link InjectingApplication}. */
public final class AndroidInjectorBinder {

  public static void setAndroidInjector(
          InjectingApplication app, DispatchingAndroidInjector<Object> injector) {
    // Writes the field directly; InjectingApplication checks it right after inject returns.
    app.androidInjector = injector;
  }
}
