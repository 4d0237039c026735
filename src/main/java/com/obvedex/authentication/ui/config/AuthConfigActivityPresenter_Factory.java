package com.obvedex.authentication.ui.config;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.ui.utils.SchedulersProvider;

import d.c.f_2;

import g.a.a_2;

/**
 * Builds a presenter through its no-arg constructor and then sets every injected field, because
 * the presenter has no injecting constructor.
 */
public final class AuthConfigActivityPresenter_Factory implements f_2<AuthConfigActivityPresenter> {
  private final a_2<Authenticator> mAuthenticatorProvider;

  private final a_2<AuthUtility> mAuthUtilsProvider;

  private final a_2<Context> mContextProvider;

  private final a_2<SchedulersProvider> mSchedulersProvider;

  private final a_2<AuthContract.AuthProvider> mAuthProvider;

  private final a_2<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider;

  private final a_2<AutoLoginHelper> mAutoLoginHelperProvider;

  public AuthConfigActivityPresenter_Factory(a_2<Authenticator> mAuthenticatorProvider,
      a_2<AuthUtility> mAuthUtilsProvider, a_2<Context> mContextProvider,
      a_2<SchedulersProvider> mSchedulersProvider, a_2<AuthContract.AuthProvider> mAuthProvider,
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
  public AuthConfigActivityPresenter get() {
    // Each get() call builds a new presenter and fetches every dependency again from its provider.
    return provideInstance(mAuthenticatorProvider, mAuthUtilsProvider, mContextProvider, mSchedulersProvider, mAuthProvider, mSessionTimeoutManagerProvider, mAutoLoginHelperProvider);
  }

  public static AuthConfigActivityPresenter provideInstance(
      a_2<Authenticator> mAuthenticatorProvider, a_2<AuthUtility> mAuthUtilsProvider,
      a_2<Context> mContextProvider, a_2<SchedulersProvider> mSchedulersProvider,
      a_2<AuthContract.AuthProvider> mAuthProvider,
      a_2<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      a_2<AutoLoginHelper> mAutoLoginHelperProvider) {
    // Fields are set through the members injector in a fixed order; every dependency must be set
    // before onCreate runs.
    AuthConfigActivityPresenter instance = new AuthConfigActivityPresenter();
    AuthConfigActivityPresenter_MembersInjector.injectMAuthenticator(instance, mAuthenticatorProvider.get());
    AuthConfigActivityPresenter_MembersInjector.injectMAuthUtils(instance, mAuthUtilsProvider.get());
    AuthConfigActivityPresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    AuthConfigActivityPresenter_MembersInjector.injectMSchedulersProvider(instance, mSchedulersProvider.get());
    AuthConfigActivityPresenter_MembersInjector.injectMAuthProvider(instance, mAuthProvider.get());
    AuthConfigActivityPresenter_MembersInjector.injectMSessionTimeoutManager(instance, mSessionTimeoutManagerProvider.get());
    AuthConfigActivityPresenter_MembersInjector.injectMAutoLoginHelper(instance, mAutoLoginHelperProvider.get());
    return instance;
  }

  public static AuthConfigActivityPresenter_Factory create(
      a_2<Authenticator> mAuthenticatorProvider, a_2<AuthUtility> mAuthUtilsProvider,
      a_2<Context> mContextProvider, a_2<SchedulersProvider> mSchedulersProvider,
      a_2<AuthContract.AuthProvider> mAuthProvider,
      a_2<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      a_2<AutoLoginHelper> mAutoLoginHelperProvider) {
    return new AuthConfigActivityPresenter_Factory(mAuthenticatorProvider, mAuthUtilsProvider, mContextProvider, mSchedulersProvider, mAuthProvider, mSessionTimeoutManagerProvider, mAutoLoginHelperProvider);
  }

  /**
   * Returns a presenter with all injected fields still null; callers must inject it before use.
   */
  public static AuthConfigActivityPresenter newAuthConfigActivityPresenter() {
    return new AuthConfigActivityPresenter();
  }
}
