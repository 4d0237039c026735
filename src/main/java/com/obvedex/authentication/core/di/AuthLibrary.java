/*
 * Keeps the one AuthComponent for the process in a static field. One of the init overloads must
 * run once before getAuthComponent. Calling init a second time throws, and so does calling
 * getAuthComponent first. Building the component also registers an AuthWatcher as activity
 * lifecycle callbacks on the application when the config enables it, passing it the component's
 * auth provider and session timeout manager.
 */
package com.obvedex.authentication.core.di;

import android.content.Context;

import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.manager.AuthWatcher;

public class AuthLibrary {
    private static AuthLibrary instance;

    private AuthComponent authComponent;
    private AuthLibrary(AuthConfig config) {
        authComponent = DaggerAuthComponent.builder()
                .authModule(new AuthModule(config))
                .build();
        // Registration happens inside the constructor, so it happens at most once, because a
        // second init throws before reaching here.
        if(config.isAuthWatcherEnabled()) {
            config.getApplication().registerActivityLifecycleCallbacks(new AuthWatcher(
                    authComponent.getAuthProvider(),
                    authComponent.getSessionTimeoutManager()
            ));
        }
    }

    public static AuthComponent getAuthComponent() {
        if (instance == null) {
            throw new IllegalStateException("You must initialize the component using init !");
        }
        return instance.authComponent;
    }

    @Deprecated
    public static void init(Context context) {
        // Passes a null receiver, which leads AuthModule to fall back to a receiver that discards
        // errors.
        init(context, null);
    }

    @Deprecated
    public static void init(Context context, AuthErrorReceiver errorReceiver) {
        if (instance != null) {
            throw new IllegalStateException("You cannot initialize the component twice !!!!!");
        }
        // Builds a default config from the context plus the optional receiver; other settings keep
        // their builder defaults.
        AuthConfig config = new AuthConfig.Builder(context)
                .setErrorReceiver(errorReceiver)
                .setAppNameForVersionString("")
                .build();
        instance = new AuthLibrary(config);
    }


    public static void init(AuthConfig config) {
        if (instance != null) {
            throw new IllegalStateException("You cannot initialize the component twice !!!!!");
        }
        instance = new AuthLibrary(config);
    }
}
