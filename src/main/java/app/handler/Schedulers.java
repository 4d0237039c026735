/*
 * Static access only: the private constructor prevents instances, and each call returns whatever
 * a_2.a() returns.
 */
package app.handler;

import io.reactivex.Scheduler;

/**
 * The main-thread scheduler of this package ({@link a_2}), under the name its callers use.
 */
public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler getMainScheduler() {
        return a_2.a();
    }
}
