/*
 * Mutable holder that pairs a display name with a host URL; both stay null until their setters
 * run.
 */
package com.obvedex.authentication.ui.views;

public class Environment {
    private String mHostUrl;
    private String mName;

    public String getHostUrl() {
        return mHostUrl;
    }

    public String getName() {
        return mName;
    }

    public void setHostUrl(String hostUrl) {
        mHostUrl = hostUrl;
    }

    public void setName(String accountName) {
        mName = accountName;
    }
}
