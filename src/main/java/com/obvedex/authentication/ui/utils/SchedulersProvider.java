package com.obvedex.authentication.ui.utils;

import f.b.e0;

/**
 * Provides access to Schedulers.
 */
public interface SchedulersProvider {

    /**
     * Schedules work on the io thread.
     * @return The io thread scheduler.
     */
    e0 io();

    /**
     * Schedules work on the main thread.
     * <p>
     * @return The main thread scheduler.
     */
    e0 mainThread();
}
