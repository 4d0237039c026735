package app.injection.android;

import dagger.android.AndroidInjector;

/**
 * Supplies the {@link AndroidInjector} used to inject Android components.
 */
public interface HasAndroidInjector extends dagger.android.HasAndroidInjector {

    /**
     * Returns the injector.
     */
    AndroidInjector<Object> androidInjector();
}
