/*
 * Injects an activity through the injector that its application supplies. The application must
 * implement this package's HasAndroidInjector, or inject throws an exception that names both
 * types. The injector it returns must be non-null, and is then used to inject the activity.
 */
package app.injection.android;

import android.app.Activity;
import android.app.Application;

import dagger.android.AndroidInjector;

import static dagger.internal.Preconditions.checkNotNull;

/**
 * Injects an {@link Activity} using the {@link HasAndroidInjector} implemented by its
 * {@link Application}.
 */
public final class ActivityInjection {
    public static void inject(Activity activity) {
        checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(
                    String.format("%s does not implement %s",
                            application.getClass().getCanonicalName(),
                            HasAndroidInjector.class.getCanonicalName()));
        }
        injectObject(activity, (HasAndroidInjector) application);
    }
    private static void injectObject(Object object, HasAndroidInjector hasAndroidInjector) {
        // On an InjectingApplication, this call may first run its one-time self-injection.
        AndroidInjector<Object> androidInjector = hasAndroidInjector.androidInjector();
        checkNotNull(androidInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        androidInjector.inject(object);
    }
}
