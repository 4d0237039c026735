/*
 * Contract for the authentication operations exposed to the rest of the library: password login
 * and second-step key login, PIN and fingerprint login with their setup and removal, auto-login,
 * and logout. Asynchronous operations return RxJava Singles of AuthResponse or LoginResponse; the
 * boolean queries answer synchronously, for example whether a PIN or fingerprint has been set up.
 */
package com.obvedex.authentication.core.manager;

import com.obvedex.authentication.core.model.AuthResponse;
import com.obvedex.authentication.core.model.LoginResponse;

import io.reactivex.Single;

public interface Authenticator {

    boolean isAuthenticated();

    Single<LoginResponse> loginWithFingerprint(String pin);

    boolean hasFingerprint();

    Single<AuthResponse> removeFingerprint();

    Single<AuthResponse> createFingerprint(String pin);

    Single<AuthResponse> changeFingerprint(String pin);

    boolean canUseFingerprint();

    Single<LoginResponse> loginWithPin(String pin);

    boolean hasPin();

    Single<AuthResponse> removePin();

    Single<AuthResponse> createPin(String pin);

    Single<AuthResponse> changePin(String pin);

    Single<AuthResponse> disableAutoLogin();

    Single<AuthResponse> enableAutoLogin(String password);

    Single<LoginResponse> doAutoLogin(String password);

    Single<LoginResponse> login(String username, String password);

    Single<LoginResponse> loginWith2saKey(String key);

    boolean hasPasswordUser();

    String getLastUsername();

    void logout();

    void onPasswordLogin();
}
