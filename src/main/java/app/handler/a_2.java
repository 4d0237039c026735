/*
 * Exposes a single shared Scheduler for the main thread. A nested holder class builds it on first
 * use, and RxAndroidPlugins hooks may replace it both when it is first set up and on every call to
 * a().
 */
package app.handler;

import io.reactivex.Scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class a_2 {

    private static final Scheduler a = RxAndroidPlugins.initMainThreadScheduler(
            new Callable<Scheduler>() {
                @Override
                public Scheduler call() {
                    // Reading the holder's field here is what first creates the main-looper
                    // HandlerScheduler.
                    return b_2.a;
                }
            });

    public static Scheduler a() {
        return RxAndroidPlugins.onMainThreadScheduler(a);
    }

    private static final class b_2 {
        static final Scheduler a =
                new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
