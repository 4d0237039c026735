package com.obvedex.authentication.ui.config;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.ui.utils.SchedulersProvider;

import d.b_2;

import g.a.a_2;

/**
 * Sets the presenter's package-private dependency fields on an instance that already exists, one
 * provider lookup per field.
 */
public final class AuthConfigActivityPresenter_MembersInjector implements b_2<AuthConfigActivityPresenter> {
  private final a_2<Authenticator> mAuthenticatorProvider;

  private final a_2<AuthUtility> mAuthUtilsProvider;

  private final a_2<Context> mContextProvider;

  private final a_2<SchedulersProvider> mSchedulersProvider;

  private final a_2<AuthContract.AuthProvider> mAuthProvider;

  private final a_2<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider;

  private final a_2<AutoLoginHelper> mAutoLoginHelperProvider;

  public AuthConfigActivityPresenter_MembersInjector(
      a_2<Authenticator> mAuthenticatorProvider, a_2<AuthUtility> mAuthUtilsProvider,
      a_2<Context> mContextProvider, a_2<SchedulersProvider> mSchedulersProvider,
      a_2<AuthContract.AuthProvider> mAuthProvider,
      a_2<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      a_2<AutoLoginHelper> mAutoLoginHelperProvider) {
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
    // Each injectMembers call reads every provider afresh, so the provider alone decides whether
    // an instance is shared.
    injectMAuthenticator(instance, mAuthenticatorProvider.get());
    injectMAuthUtils(instance, mAuthUtilsProvider.get());
    injectMContext(instance, mContextProvider.get());
    injectMSchedulersProvider(instance, mSchedulersProvider.get());
    injectMAuthProvider(instance, mAuthProvider.get());
    injectMSessionTimeoutManager(instance, mSessionTimeoutManagerProvider.get());
    injectMAutoLoginHelper(instance, mAutoLoginHelperProvider.get());
  }

  public static b_2<AuthConfigActivityPresenter> create(
      a_2<Authenticator> mAuthenticatorProvider, a_2<AuthUtility> mAuthUtilsProvider,
      a_2<Context> mContextProvider, a_2<SchedulersProvider> mSchedulersProvider,
      a_2<AuthContract.AuthProvider> mAuthProvider,
      a_2<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      a_2<AutoLoginHelper> mAutoLoginHelperProvider) {
    return new AuthConfigActivityPresenter_MembersInjector(mAuthenticatorProvider, mAuthUtilsProvider, mContextProvider, mSchedulersProvider, mAuthProvider, mSessionTimeoutManagerProvider, mAutoLoginHelperProvider);
  }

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
