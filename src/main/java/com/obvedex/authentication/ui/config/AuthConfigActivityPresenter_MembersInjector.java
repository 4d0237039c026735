/*
 * Fills the seven dependency fields of an AuthConfigActivityPresenter that already exists.
 * injectMembers takes one value from each stored provider and hands it to a static inject method.
 * AuthConfigActivityPresenter_Factory calls the same static methods after constructing a
 * presenter, so both paths set the fields the same way and in the same order. The static setters
 * assign the presenter's package-private fields directly, which works only because this class is
 * in the same package.
 */
package com.obvedex.authentication.ui.config;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.ui.utils.SchedulersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthConfigActivityPresenter_MembersInjector implements MembersInjector<AuthConfigActivityPresenter> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks every provider afresh;
   * injecting the same presenter twice overwrites the dependencies set the first time.
   */
  private final Provider<Authenticator> mAuthenticatorProvider;

  private final Provider<AuthUtility> mAuthUtilsProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<SchedulersProvider> mSchedulersProvider;

  private final Provider<AuthContract.AuthProvider> mAuthProvider;

  private final Provider<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider;

  private final Provider<AutoLoginHelper> mAutoLoginHelperProvider;

  public AuthConfigActivityPresenter_MembersInjector(
      Provider<Authenticator> mAuthenticatorProvider, Provider<AuthUtility> mAuthUtilsProvider,
      Provider<Context> mContextProvider, Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider) {
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    this.mAuthUtilsProvider = mAuthUtilsProvider;
    this.mContextProvider = mContextProvider;
    this.mSchedulersProvider = mSchedulersProvider;
    this.mAuthProvider = mAuthProvider;
    this.mSessionTimeoutManagerProvider = mSessionTimeoutManagerProvider;
    this.mAutoLoginHelperProvider = mAutoLoginHelperProvider;
  }

  @Override
  public void injectMembers(AuthConfigActivityPresenter instance) {
    // Each provider's get() runs exactly once per call, in the order the fields are declared on
    // the presenter, from mAuthenticator through mAutoLoginHelper.
    injectMAuthenticator(instance, mAuthenticatorProvider.get());
    injectMAuthUtils(instance, mAuthUtilsProvider.get());
    injectMContext(instance, mContextProvider.get());
    injectMSchedulersProvider(instance, mSchedulersProvider.get());
    injectMAuthProvider(instance, mAuthProvider.get());
    injectMSessionTimeoutManager(instance, mSessionTimeoutManagerProvider.get());
    injectMAutoLoginHelper(instance, mAutoLoginHelperProvider.get());
  }

  /**
   * Static entry point that builds an injector from seven providers; its return type is
   * MembersInjector, so callers see only injectMembers.
   */
  public static MembersInjector<AuthConfigActivityPresenter> create(
      Provider<Authenticator> mAuthenticatorProvider, Provider<AuthUtility> mAuthUtilsProvider,
      Provider<Context> mContextProvider, Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider) {
    return new AuthConfigActivityPresenter_MembersInjector(mAuthenticatorProvider, mAuthUtilsProvider, mContextProvider, mSchedulersProvider, mAuthProvider, mSessionTimeoutManagerProvider, mAutoLoginHelperProvider);
  }

  /**
   * The static setters do no null checks: a null passed in is stored as is and only shows up
   * later, when the presenter uses that field.
   */
  public static void injectMAuthenticator(AuthConfigActivityPresenter instance,
      Authenticator mAuthenticator) {
    instance.mAuthenticator = mAuthenticator;
  }

  public static void injectMAuthUtils(AuthConfigActivityPresenter instance, AuthUtility mAuthUtils) {
    instance.mAuthUtils = mAuthUtils;
  }

  public static void injectMContext(AuthConfigActivityPresenter instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMSchedulersProvider(AuthConfigActivityPresenter instance,
      SchedulersProvider mSchedulersProvider) {
    instance.mSchedulersProvider = mSchedulersProvider;
  }

  public static void injectMAuthProvider(AuthConfigActivityPresenter instance,
      com.obvedex.authentication.core.AuthContract.AuthProvider mAuthProvider) {
    instance.mAuthProvider = mAuthProvider;
  }

  public static void injectMSessionTimeoutManager(AuthConfigActivityPresenter instance,
      com.obvedex.authentication.core.AuthContract.SessionTimeoutManager mSessionTimeoutManager) {
    instance.mSessionTimeoutManager = mSessionTimeoutManager;
  }

  public static void injectMAutoLoginHelper(AuthConfigActivityPresenter instance,
      AutoLoginHelper mAutoLoginHelper) {
    instance.mAutoLoginHelper = mAutoLoginHelper;
  }
}
