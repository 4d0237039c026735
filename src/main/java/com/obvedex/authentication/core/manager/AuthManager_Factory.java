package com.obvedex.authentication.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthUtility;

import d.c.f_2;

import g.a.a_2;

/**
 * Builds an AuthManager by field injection, because AuthManager has only a no-argument
 * constructor.
 */
public final class AuthManager_Factory implements f_2<AuthManager> {
    private final a_2<AutoLoginManager> mAutoLoginManagerProvider;
    private final a_2<AuthErrorReceiver> mAuthErrorReceiverProvider;
    private final a_2<AuthMessenger> mAuthMessengerProvider;
    private final a_2<AuthUtility> mAuthUtilsProvider;
    private final a_2<Context> mContextProvider;
    private final a_2<AuthDataManager> mDataManagerProvider;
    private final a_2<FingerprintManager> mFingerprintManagerProvider;
    private final a_2<PinManager> mPinManagerProvider;
    private final a_2<SharedPreferences> mSharedPreferencesProvider;

    public AuthManager_Factory(a_2<Context> contextProvider, a_2<AuthDataManager> dataManagerProvider, a_2<PinManager> pinManagerProvider, a_2<FingerprintManager> fingerprintManagerProvider, a_2<AutoLoginManager> autoLoginManagerProvider, a_2<AuthUtility> authUtilsProvider, a_2<AuthMessenger> authMessengerProvider, a_2<AuthErrorReceiver> authErrorReceiverProvider, a_2<SharedPreferences> sharedPreferencesProvider) {
        this.mContextProvider = contextProvider;
        this.mDataManagerProvider = dataManagerProvider;
        this.mPinManagerProvider = pinManagerProvider;
        this.mFingerprintManagerProvider = fingerprintManagerProvider;
        this.mAutoLoginManagerProvider = autoLoginManagerProvider;
        this.mAuthUtilsProvider = authUtilsProvider;
        this.mAuthMessengerProvider = authMessengerProvider;
        this.mAuthErrorReceiverProvider = authErrorReceiverProvider;
        this.mSharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public AuthManager get() {
        // Each get() builds a new AuthManager, with a fresh get() on every provider.
        return provideInstance(this.mContextProvider, this.mDataManagerProvider, this.mPinManagerProvider, this.mFingerprintManagerProvider, this.mAutoLoginManagerProvider, this.mAuthUtilsProvider, this.mAuthMessengerProvider, this.mAuthErrorReceiverProvider, this.mSharedPreferencesProvider);
    }

    public static AuthManager_Factory create(a_2<Context> contextProvider, a_2<AuthDataManager> dataManagerProvider, a_2<PinManager> pinManagerProvider, a_2<FingerprintManager> fingerprintManagerProvider, a_2<AutoLoginManager> autoLoginManagerProvider, a_2<AuthUtility> authUtilsProvider, a_2<AuthMessenger> authMessengerProvider, a_2<AuthErrorReceiver> authErrorReceiverProvider, a_2<SharedPreferences> sharedPreferencesProvider) {
        return new AuthManager_Factory(contextProvider, dataManagerProvider, pinManagerProvider, fingerprintManagerProvider, autoLoginManagerProvider, authUtilsProvider, authMessengerProvider, authErrorReceiverProvider, sharedPreferencesProvider);
    }

    /**
     * Returns an instance with no fields injected; every field is null until it is injected.
     */
    public static AuthManager newAuthManager() {
        return new AuthManager();
    }

    public static AuthManager provideInstance(a_2<Context> contextProvider, a_2<AuthDataManager> dataManagerProvider, a_2<PinManager> pinManagerProvider, a_2<FingerprintManager> fingerprintManagerProvider, a_2<AutoLoginManager> autoLoginManagerProvider, a_2<AuthUtility> authUtilsProvider, a_2<AuthMessenger> authMessengerProvider, a_2<AuthErrorReceiver> authErrorReceiverProvider, a_2<SharedPreferences> sharedPreferencesProvider) {
        // Each provider is asked exactly once, in the order given here. A dependency that is
        // missing or null only shows up later, when an AuthManager method uses that field.
        AuthManager authManager = new AuthManager();
        AuthManager_MembersInjector.injectMContext(authManager, contextProvider.get());
        AuthManager_MembersInjector.injectMDataManager(authManager, dataManagerProvider.get());
        AuthManager_MembersInjector.injectMPinManager(authManager, pinManagerProvider.get());
        AuthManager_MembersInjector.injectMFingerprintManager(authManager, fingerprintManagerProvider.get());
        AuthManager_MembersInjector.injectMAutoLoginManager(authManager, autoLoginManagerProvider.get());
        AuthManager_MembersInjector.injectMAuthUtils(authManager, authUtilsProvider.get());
        AuthManager_MembersInjector.injectMAuthMessenger(authManager, authMessengerProvider.get());
        AuthManager_MembersInjector.injectMAuthErrorReceiver(authManager, authErrorReceiverProvider.get());
        AuthManager_MembersInjector.injectMSharedPreferences(authManager, sharedPreferencesProvider.get());
        return authManager;
    }
}
