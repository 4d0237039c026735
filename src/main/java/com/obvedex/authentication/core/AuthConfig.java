package com.obvedex.authentication.core;

import android.app.Application;
import android.content.Context;

import com.obvedex.authentication.core.error.AuthErrorReceiver;

/**
 * Configuration parameters required by the library. Use the {@link Builder AuthConfig.Builder} to
 * create an instance of this class.
 */
public class AuthConfig {

    /**
     * Held as the application context, so the config never keeps an activity alive.
     */
    private final Context context;
    private AuthErrorReceiver errorReceiver;
    private String appName;
    private boolean isAuthWatcherEnabled;
    private boolean isLoggingEnabled;

    /**
     * @return The name of the app, with spaces replaced by underscores.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * @return The current {@link Context Context's} applicationContext.
     */
    public Application getApplication() {
        // The cast holds because the stored context is always an application context.
        return (Application) context.getApplicationContext();
    }

    /**
     * @return The {@link AuthErrorReceiver} for this <code>AuthConfig</code>.
     */
    public AuthErrorReceiver getErrorReceiver() {
        return errorReceiver;
    }

    public boolean isAuthWatcherEnabled() {
        return isAuthWatcherEnabled;
    }

    public boolean isLoggingEnabled() {
        return isLoggingEnabled;
    }

    /**
     * Only the Builder creates instances; any context is reduced to its application context here.
     */
    private AuthConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isAuthFromDeviceEnabled() {
        return true;
    }

    /**
     * Builder for all the {@link AuthConfig} parameters.
     */
    public static class Builder {
        /**
         * The builder mutates this one instance, so every build() returns the same object and
         * later setter calls still change it.
         */
        private AuthConfig mConfig;

        public Builder(Context context) {
            mConfig = new AuthConfig(context);
        }

        /**
         * A null name throws here, since replace is called on it.
         */
        private String replaceSpaces(String appName) {
            return appName.replace(" ", "_");
        }

        public AuthConfig build() {
            return mConfig;
        }

        public Builder enableAuthWatcher() {
            mConfig.isAuthWatcherEnabled = true;
            return this;
        }

        /**
         * Sets the app's name used in the version string. Spaces are replaced by underscores.
         */
        public Builder setAppNameForVersionString(String appName) {
            mConfig.appName = replaceSpaces(appName);
            return this;
        }

        /**
         * Sets the {@link AuthErrorReceiver}.
         */
        public Builder setErrorReceiver(AuthErrorReceiver receiver) {
            mConfig.errorReceiver = receiver;
            return this;
        }

        public Builder setLoggingEnabled(boolean isLoggingEnabled) {
            mConfig.isLoggingEnabled = isLoggingEnabled;
            return this;
        }
    }
}
