package com.obvedex.authentication.ui.utils;

import io.reactivex.Scheduler;

/**
 * Provides access to Schedulers.
 */
public interface SchedulersProvider {

    /**
     * Schedules work on the io thread.
     * @return The io thread scheduler.
     */
    Scheduler io();

    /**
     * Schedules work on the main thread.
     * <p>
     * @return The main thread scheduler.
     */
    Scheduler mainThread();
}
