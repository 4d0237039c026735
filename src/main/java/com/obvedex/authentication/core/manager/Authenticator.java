package com.obvedex.authentication.core.manager;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;

import f.b.u;

/**
 * The set of authentication actions. Each deferred operation returns a single-result stream of the
 * response, while each check returns its answer straight away.
 */
public interface Authenticator {

    boolean isAuthenticated();

    /**
     * The argument is a pin, the same kind of value used by the pin-based login.
     */
    u<LoginResponse> loginWithFingerprint(String pin);

    boolean hasFingerprint();

    u<AuthResponse> removeFingerprint();

    u<AuthResponse> createFingerprint(String pin);

    u<AuthResponse> changeFingerprint(String pin);

    boolean canUseFingerprint();

    u<LoginResponse> loginWithPin(String pin);

    boolean hasPin();

    u<AuthResponse> removePin();

    u<AuthResponse> createPin(String pin);

    u<AuthResponse> changePin(String pin);

    u<AuthResponse> disableAutoLogin();

    /**
     * The password is the key stored for later automatic logins.
     */
    u<AuthResponse> enableAutoLogin(String password);

    u<LoginResponse> doAutoLogin(String password);

    u<LoginResponse> login(String username, String password);

    u<LoginResponse> loginWith2saKey(String key);

    boolean hasPasswordUser();

    String getLastUsername();

    void logout();

    void onPasswordLogin();
}
