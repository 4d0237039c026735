/*
 * Dagger members injector that fills nine fields of an AuthManager after it has been constructed.
 * Each field is paired with a Provider held by this injector. injectMembers pulls one value from
 * every provider and hands it to the matching static setter. The setters can also be called on
 * their own, for example from a generated component, to set a single field.
 */
package com.obvedex.authentication.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthUtility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthManager_MembersInjector implements MembersInjector<AuthManager> {
    /**
     * Each Provider is called on every injectMembers call; whether it returns a shared or a new
     * object depends on how it was bound in the component, not on this class.
     */
    private final Provider<Context> mContextProvider;

    private final Provider<AuthDataManager> mDataManagerProvider;

    private final Provider<PinManager> mPinManagerProvider;

    private final Provider<FingerprintManager> mFingerprintManagerProvider;

    private final Provider<AutoLoginManager> mAutoLoginManagerProvider;

    private final Provider<AuthUtility> mAuthUtilsProvider;

    private final Provider<AuthMessenger> mAuthMessengerProvider;

    private final Provider<AuthErrorReceiver> mAuthErrorReceiverProvider;

    private final Provider<SharedPreferences> mSharedPreferencesProvider;

    /**
     * Stores the providers exactly as given; nothing is fetched here, so a provider whose
     * dependency is not yet available does not fail until injectMembers runs.
     */
    public AuthManager_MembersInjector(
            Provider<Context> mContextProvider,
            Provider<AuthDataManager> mDataManagerProvider,
            Provider<PinManager> mPinManagerProvider,
            Provider<FingerprintManager> mFingerprintManagerProvider,
            Provider<AutoLoginManager> mAutoLoginManagerProvider,
            Provider<AuthUtility> mAuthUtilsProvider,
            Provider<AuthMessenger> mAuthMessengerProvider,
            Provider<AuthErrorReceiver> mAuthErrorReceiverProvider,
            Provider<SharedPreferences> mSharedPreferencesProvider) {
        this.mContextProvider = mContextProvider;
        this.mDataManagerProvider = mDataManagerProvider;
        this.mPinManagerProvider = mPinManagerProvider;
        this.mFingerprintManagerProvider = mFingerprintManagerProvider;
        this.mAutoLoginManagerProvider = mAutoLoginManagerProvider;
        this.mAuthUtilsProvider = mAuthUtilsProvider;
        this.mAuthMessengerProvider = mAuthMessengerProvider;
        this.mAuthErrorReceiverProvider = mAuthErrorReceiverProvider;
        this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    }

    @Override
    public void injectMembers(AuthManager instance) {
        injectMContext(instance, mContextProvider.get());
        injectMDataManager(instance, mDataManagerProvider.get());
        injectMPinManager(instance, mPinManagerProvider.get());
        injectMFingerprintManager(instance, mFingerprintManagerProvider.get());
        injectMAutoLoginManager(instance, mAutoLoginManagerProvider.get());
        injectMAuthUtils(instance, mAuthUtilsProvider.get());
        injectMAuthMessenger(instance, mAuthMessengerProvider.get());
        injectMAuthErrorReceiver(instance, mAuthErrorReceiverProvider.get());
        injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    }

    /**
     * Static factory used by the generated component; it is equivalent to calling the constructor
     * with the same nine providers in the same order.
     */
    public static MembersInjector<AuthManager> create(
            Provider<Context> mContextProvider,
            Provider<AuthDataManager> mDataManagerProvider,
            Provider<PinManager> mPinManagerProvider,
            Provider<FingerprintManager> mFingerprintManagerProvider,
            Provider<AutoLoginManager> mAutoLoginManagerProvider,
            Provider<AuthUtility> mAuthUtilsProvider,
            Provider<AuthMessenger> mAuthMessengerProvider,
            Provider<AuthErrorReceiver> mAuthErrorReceiverProvider,
            Provider<SharedPreferences> mSharedPreferencesProvider) {
        return
                new AuthManager_MembersInjector(
                        mContextProvider, mDataManagerProvider, mPinManagerProvider, mFingerprintManagerProvider, mAutoLoginManagerProvider, mAuthUtilsProvider, mAuthMessengerProvider, mAuthErrorReceiverProvider, mSharedPreferencesProvider);
    }

    /**
     * The static setters write AuthManager fields directly, so those fields must be visible to
     * this class, which lives in the same package; making them private would break compilation
     * here.
     */
    public static void injectMContext(AuthManager instance, Context mContext) {
        instance.mContext = mContext;
    }

    public static void injectMDataManager(AuthManager instance, AuthDataManager mDataManager) {
        instance.mDataManager = mDataManager;
    }

    public static void injectMPinManager(AuthManager instance, PinManager mPinManager) {
        instance.mPinManager = mPinManager;
    }

    public static void injectMFingerprintManager(AuthManager instance, FingerprintManager mFingerprintManager) {
        instance.mFingerprintManager = mFingerprintManager;
    }

    public static void injectMAutoLoginManager(AuthManager instance, AutoLoginManager mAutoLoginManager) {
        instance.mAutoLoginManager = mAutoLoginManager;
    }

    public static void injectMAuthUtils(AuthManager instance, AuthUtility mAuthUtils) {
        instance.mAuthUtils = mAuthUtils;
    }

    public static void injectMAuthMessenger(AuthManager instance, AuthMessenger mAuthMessenger) {
        instance.mAuthMessenger = mAuthMessenger;
    }

    public static void injectMAuthErrorReceiver(AuthManager instance, AuthErrorReceiver mAuthErrorReceiver) {
        instance.mAuthErrorReceiver = mAuthErrorReceiver;
    }

    public static void injectMSharedPreferences(AuthManager instance, SharedPreferences mSharedPreferences) {
        instance.mSharedPreferences = mSharedPreferences;
    }
}
