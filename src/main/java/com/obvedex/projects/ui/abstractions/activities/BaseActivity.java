/*
 * The auth provider field is filled by member injection, and closeActivity is a plain finish that
 * subclasses can call.
 */
package com.obvedex.projects.ui.abstractions.activities;

import com.obvedex.authentication.core.AuthContract;

import javax.inject.Inject;

import injection.InjectingActivity;

/**
 * Activity base of the settings screen: injected on create, with the sign-in provider its logout
 * uses and a way to close the screen.
 */
public abstract class BaseActivity extends InjectingActivity {

    @Inject
    protected AuthContract.AuthProvider authProvider;

    protected void closeActivity() {
        finish();
    }
}
