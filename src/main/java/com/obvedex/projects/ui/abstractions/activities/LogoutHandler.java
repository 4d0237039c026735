/*
 * A single-method interface, so any screen that implements it can be told to log out.
 */
package com.obvedex.projects.ui.abstractions.activities;

/**
 * A screen that can sign the user out.
 */
public interface LogoutHandler {
    void logout();
}
