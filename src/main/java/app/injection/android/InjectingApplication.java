package app.injection.android;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Application that injects itself on creation or on first request for its injector.
 */

public abstract class InjectingApplication extends Application implements HasAndroidInjector {
  /**
   * Volatile so the unlocked null check sees a field that another thread set under the lock.
   */
  volatile DispatchingAndroidInjector<Object> androidInjector;

  /**
   * Returns the injector that injects this {@link InjectingApplication}.
   */
  protected abstract AndroidInjector<? extends InjectingApplication> applicationInjector();

  @Override
  public AndroidInjector<Object> androidInjector() {
    injectIfNeeded();
    return androidInjector;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    injectIfNeeded();
  }

  /**
   * Double-checked locking makes injection run at most once, even when androidInjector() is called
   * concurrently or before onCreate.
   */
  private void injectIfNeeded() {
    if (androidInjector == null) {
      synchronized (this) {
        if (androidInjector == null) {
          @SuppressWarnings("unchecked") // let the binder ensure application type
          AndroidInjector<InjectingApplication> injector =
                  (AndroidInjector<InjectingApplication>) applicationInjector();
          injector.inject(this);
          // The field is only set as a side effect of inject, so an injector that skipped it fails
          // here instead of returning null.
          if (androidInjector == null) {
            throw new IllegalStateException(
                "The AndroidInjector returned from applicationInjector() did not inject the "
                    + "DaggerApplication");
          }
        }
      }
    }
  }
}
