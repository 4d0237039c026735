package com.obvedex.authentication.ui.utils;

import f.b.e0;
import f.b.j0.d.c_2;
import f.b.r0.i_2;

/**
 * The application's implementation of {@code SchedulersProvider}.
 */
public class SchedulersWrapper implements SchedulersProvider {

    /**
     * Implements the SchedulersProvider contract, supplying the io and main-thread schedulers.
     */
    @Override
    public e0 io() {
        return i_2.b();
    }

    @Override
    public e0 mainThread() {
        return c_2.a();
    }
}
