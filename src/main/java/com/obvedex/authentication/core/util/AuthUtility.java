/*
 * Declares the helper operations used in authentication: turning request failures into auth or
 * login responses, building display, user-agent and version strings, checking connectivity and 401
 * status, and keeping only the digits of a number.
 */
package com.obvedex.authentication.core.util;

import android.content.Context;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;

public interface AuthUtility {

    AuthResponse getAuthErrorResponse(Throwable throwable);
    String getDisplayName(String firstName, String lastName);
    LoginResponse getLoginErrorResponse(Throwable throwable);
    String getUserAgentInfo(Context context);
    String getVersionInfo(Context context);
    boolean is401Error(Throwable throwable);
    boolean isConnectedToNetwork(Context context);
    String stripLetters(String number);
}
