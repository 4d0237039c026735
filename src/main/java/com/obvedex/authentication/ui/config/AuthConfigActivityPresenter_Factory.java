/*
 * Builds AuthConfigActivityPresenter instances for Dagger. The constructor keeps seven dependency
 * providers, and get() passes them to provideInstance. provideInstance creates a presenter with
 * its no-argument constructor, then writes each dependency into the presenter's package-private
 * fields through the static setters of AuthConfigActivityPresenter_MembersInjector. create() is
 * the static entry point that wraps a set of providers in a factory.
 * newAuthConfigActivityPresenter() returns a presenter with none of those fields set.
 */
package com.obvedex.authentication.ui.config;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.ui.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthConfigActivityPresenter_Factory implements Factory<AuthConfigActivityPresenter> {
  /**
   * These providers are read only inside get(), and the factory never caches a result, so every
   * get() call asks each provider again.
   */
  private final Provider<Authenticator> mAuthenticatorProvider;

  private final Provider<AuthUtility> mAuthUtilsProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<SchedulersProvider> mSchedulersProvider;

  private final Provider<AuthContract.AuthProvider> mAuthProvider;

  private final Provider<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider;

  private final Provider<AutoLoginHelper> mAutoLoginHelperProvider;

  public AuthConfigActivityPresenter_Factory(Provider<Authenticator> mAuthenticatorProvider,
      Provider<AuthUtility> mAuthUtilsProvider, Provider<Context> mContextProvider,
      Provider<SchedulersProvider> mSchedulersProvider, Provider<AuthContract.AuthProvider> mAuthProvider,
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
  public AuthConfigActivityPresenter get() {
    // Returns a new presenter on every call, because provideInstance always constructs one;
    // whether the dependencies inside it are shared depends on what each provider returns.
    return provideInstance(mAuthenticatorProvider, mAuthUtilsProvider, mContextProvider, mSchedulersProvider, mAuthProvider, mSessionTimeoutManagerProvider, mAutoLoginHelperProvider);
  }

  public static AuthConfigActivityPresenter provideInstance(
      Provider<Authenticator> mAuthenticatorProvider, Provider<AuthUtility> mAuthUtilsProvider,
      Provider<Context> mContextProvider, Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider) {
    // Dependencies are written after construction, so the presenter's constructor and field
    // initializers, such as its CompositeDisposable, run before any injected field is set; nothing
    // may use mAuthenticator or the other injected fields until all seven writes below are done.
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
      Provider<Authenticator> mAuthenticatorProvider, Provider<AuthUtility> mAuthUtilsProvider,
      Provider<Context> mContextProvider, Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthContract.SessionTimeoutManager> mSessionTimeoutManagerProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider) {
    return new AuthConfigActivityPresenter_Factory(mAuthenticatorProvider, mAuthUtilsProvider, mContextProvider, mSchedulersProvider, mAuthProvider, mSessionTimeoutManagerProvider, mAutoLoginHelperProvider);
  }

  /**
   * Skips injection entirely, so all seven injected fields stay null; any method that reaches
   * them, such as changePin, throws a NullPointerException until they are assigned.
   */
  public static AuthConfigActivityPresenter newAuthConfigActivityPresenter() {
    return new AuthConfigActivityPresenter();
  }
}
