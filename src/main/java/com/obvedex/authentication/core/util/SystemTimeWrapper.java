package com.obvedex.authentication.core.util;

/**
 * Wrapper class to wrap system time methods so that time can be substituted
 */
public class SystemTimeWrapper {
    public SystemTimeWrapper() {
    }

    public long getCurrentTimeInMillis(){
        return System.currentTimeMillis();
    }
}
