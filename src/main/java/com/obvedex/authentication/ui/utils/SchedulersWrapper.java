/*
 * Supplies RxJava's shared io scheduler and the Android main-thread scheduler behind
 * SchedulersProvider, so callers depend only on that interface.
 */
package com.obvedex.authentication.ui.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The application's implementation of {@code SchedulersProvider}.
 */
public class SchedulersWrapper implements SchedulersProvider {

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
