/*
 * Builds AuthManager instances for Dagger. The nine providers are kept from the constructor or
 * from create(). Each get() calls provideInstance, which makes a new AuthManager with the
 * no-argument constructor and then passes one value from each provider to the matching
 * AuthManager_MembersInjector method. Whether the injected objects are shared between instances
 * depends on how each provider is scoped; this class holds no AuthManager of its own.
 */
package com.obvedex.authentication.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthUtility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
    /**
     * Field order differs from constructor order; the constructor assigns by name, so only the
     * argument order at call sites matters.
     */
    private final Provider<AutoLoginManager> mAutoLoginManagerProvider;
    private final Provider<AuthErrorReceiver> mAuthErrorReceiverProvider;
    private final Provider<AuthMessenger> mAuthMessengerProvider;
    private final Provider<AuthUtility> mAuthUtilsProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<AuthDataManager> mDataManagerProvider;
    private final Provider<FingerprintManager> mFingerprintManagerProvider;
    private final Provider<PinManager> mPinManagerProvider;
    private final Provider<SharedPreferences> mSharedPreferencesProvider;

    /**
     * Arguments come in this order: context, data manager, PIN, fingerprint, auto-login, utils,
     * messenger, error receiver, preferences. Each parameter has a distinct Provider type, so two
     * swapped arguments fail to compile.
     */
    public AuthManager_Factory(Provider<Context> contextProvider, Provider<AuthDataManager> dataManagerProvider, Provider<PinManager> pinManagerProvider, Provider<FingerprintManager> fingerprintManagerProvider, Provider<AutoLoginManager> autoLoginManagerProvider, Provider<AuthUtility> authUtilsProvider, Provider<AuthMessenger> authMessengerProvider, Provider<AuthErrorReceiver> authErrorReceiverProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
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
        // Every call yields a fresh AuthManager; nothing is cached between calls.
        return provideInstance(this.mContextProvider, this.mDataManagerProvider, this.mPinManagerProvider, this.mFingerprintManagerProvider, this.mAutoLoginManagerProvider, this.mAuthUtilsProvider, this.mAuthMessengerProvider, this.mAuthErrorReceiverProvider, this.mSharedPreferencesProvider);
    }

    /**
     * Static alternative to the constructor, with the same parameter order.
     */
    public static AuthManager_Factory create(Provider<Context> contextProvider, Provider<AuthDataManager> dataManagerProvider, Provider<PinManager> pinManagerProvider, Provider<FingerprintManager> fingerprintManagerProvider, Provider<AutoLoginManager> autoLoginManagerProvider, Provider<AuthUtility> authUtilsProvider, Provider<AuthMessenger> authMessengerProvider, Provider<AuthErrorReceiver> authErrorReceiverProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new AuthManager_Factory(contextProvider, dataManagerProvider, pinManagerProvider, fingerprintManagerProvider, autoLoginManagerProvider, authUtilsProvider, authMessengerProvider, authErrorReceiverProvider, sharedPreferencesProvider);
    }

    /**
     * Returns an instance with every field null, so its methods that dereference a field throw
     * NullPointerException until it is injected.
     */
    public static AuthManager newAuthManager() {
        return new AuthManager();
    }

    public static AuthManager provideInstance(Provider<Context> contextProvider, Provider<AuthDataManager> dataManagerProvider, Provider<PinManager> pinManagerProvider, Provider<FingerprintManager> fingerprintManagerProvider, Provider<AutoLoginManager> autoLoginManagerProvider, Provider<AuthUtility> authUtilsProvider, Provider<AuthMessenger> authMessengerProvider, Provider<AuthErrorReceiver> authErrorReceiverProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
        // Injection follows the constructor's parameter order, and each Provider.get() is called
        // exactly once per instance.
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
        // All nine inject calls run before the instance is returned.
        return authManager;
    }
}
