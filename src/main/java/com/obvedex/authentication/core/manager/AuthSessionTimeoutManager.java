/*
 * Decides whether a session is still active by comparing the current time from a SystemTimeWrapper
 * with the last recorded activity time. A session counts as active while less than the configured
 * timeout has passed since the last activity.
 */
package com.obvedex.authentication.core.manager;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.util.SystemTimeWrapper;

public class AuthSessionTimeoutManager implements AuthContract.SessionTimeoutManager {

    /**
     * Static, so every instance reads and writes one shared timestamp; it is 0 until
     * updateLastActiveTime is first called.
     */
    private static long sLastActiveTime;
    private long mSessionTimeout;
    private SystemTimeWrapper mSystemTimeWrapper;


    public AuthSessionTimeoutManager(SystemTimeWrapper systemTimeWrapper, long sessionTimeout) {
        this.mSystemTimeWrapper = systemTimeWrapper;
        this.mSessionTimeout = sessionTimeout;
    }

    @Override
    public boolean isSessionActive() {
        long currentTimeMillis = mSystemTimeWrapper.getCurrentTimeInMillis();
        // Strict less-than: with a timeout of 300000, last active at 1000 and now at 200000, the
        // difference 199000 gives true, and a difference of exactly 300000 gives false.
        return currentTimeMillis - sLastActiveTime < mSessionTimeout;
    }

    @Override
    public void setSessionTimeout(long sessionTimeout) {
        mSessionTimeout = sessionTimeout;
    }

    @Override
    public synchronized void updateLastActiveTime() {
        sLastActiveTime = mSystemTimeWrapper.getCurrentTimeInMillis();
    }
}
