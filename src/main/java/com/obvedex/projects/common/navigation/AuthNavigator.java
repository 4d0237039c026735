/*
 * A non-instantiable static holder that gives the sign-out destination as an intent built by the
 * shared launch intent helper.
 */
package com.obvedex.projects.common.navigation;

import android.content.Context;
import android.content.Intent;

import app.support.LaunchIntentKt;

/**
 * Where a signed-out user goes: the app's launch screen, which offers logging in again.
 */
public final class AuthNavigator {

    private AuthNavigator() {
    }

    public static Intent createIntent(Context context) {
        return LaunchIntentKt.launchIntent(context);
    }
}
