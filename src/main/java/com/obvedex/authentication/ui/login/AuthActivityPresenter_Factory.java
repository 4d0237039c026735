/*
 * Builds AuthActivityPresenter instances for a Dagger component. The constructor only stores nine
 * providers. get() hands them to provideInstance, which creates the presenter with its no-argument
 * constructor and then fills each dependency field through the static setters of
 * AuthActivityPresenter_MembersInjector. Each get() call asks every provider for a value once, so
 * whether two presenters share a dependency depends on how that provider is scoped.
 */
package com.obvedex.authentication.ui.login;

import android.content.Context;

import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.ui.utils.SchedulersProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so a component can use it wherever a Provider of
 * AuthActivityPresenter is expected.
 */
public final class AuthActivityPresenter_Factory implements Factory<AuthActivityPresenter> {
  /**
   * Each dependency is held as a Provider rather than a value, so nothing is resolved until get()
   * runs; this keeps creating the factory cheap and lets each presenter receive whatever its
   * provider yields at that moment.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<Authenticator> mAuthenticatorProvider;

  private final Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider;

  private final Provider<AuthUtility> mAuthUtilsProvider;

  private final Provider<SchedulersProvider> mSchedulersProvider;

  private final Provider<AuthErrorReceiver> mErrorReceiverProvider;

  private final Provider<AuthConfig> mAuthConfigProvider;

  private final Provider<AuthContract.AuthProvider> mAuthProvider;

  private final Provider<AuthMessenger> authMessengerProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never creates any
   * dependency.
   */
  public AuthActivityPresenter_Factory(
      Provider<Context> mContextProvider,
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider,
      Provider<AuthUtility> mAuthUtilsProvider,
      Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider,
      Provider<AuthConfig> mAuthConfigProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    this.mContextProvider = mContextProvider;
    this.mAuthenticatorProvider = mAuthenticatorProvider;
    this.mHostUrlProvider = mHostUrlProvider;
    this.mAuthUtilsProvider = mAuthUtilsProvider;
    this.mSchedulersProvider = mSchedulersProvider;
    this.mErrorReceiverProvider = mErrorReceiverProvider;
    this.mAuthConfigProvider = mAuthConfigProvider;
    this.mAuthProvider = mAuthProvider;
    this.authMessengerProvider = authMessengerProvider;
  }

  @Override
  public AuthActivityPresenter get() {
    // Delegates to the static provideInstance so that get() and any direct static caller build the
    // presenter through one path.
    return provideInstance(
        mContextProvider,
        mAuthenticatorProvider,
        mHostUrlProvider,
        mAuthUtilsProvider,
        mSchedulersProvider,
        mErrorReceiverProvider,
        mAuthConfigProvider,
        mAuthProvider,
        authMessengerProvider);
  }

  /**
   * Static entry point equivalent to the constructor, with the same nine providers in the same
   * order.
   */
  public static AuthActivityPresenter_Factory create(
      Provider<Context> mContextProvider,
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider,
      Provider<AuthUtility> mAuthUtilsProvider,
      Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider,
      Provider<AuthConfig> mAuthConfigProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    return new AuthActivityPresenter_Factory(
        mContextProvider,
        mAuthenticatorProvider,
        mHostUrlProvider,
        mAuthUtilsProvider,
        mSchedulersProvider,
        mErrorReceiverProvider,
        mAuthConfigProvider,
        mAuthProvider,
        authMessengerProvider);
  }

  /**
   * Returns a presenter with none of the nine dependency fields set; they stay null until
   * something such as AuthActivityPresenter_MembersInjector.injectMembers writes them.
   */
  public static AuthActivityPresenter newAuthActivityPresenter() {
    return new AuthActivityPresenter();
  }

  public static AuthActivityPresenter provideInstance(
      Provider<Context> mContextProvider,
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider,
      Provider<AuthUtility> mAuthUtilsProvider,
      Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider,
      Provider<AuthConfig> mAuthConfigProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    // The presenter is built without arguments and its dependencies are assigned afterwards, so
    // its constructor cannot rely on any of them.
    AuthActivityPresenter instance = new AuthActivityPresenter();
    // Providers are queried in this fixed order; if one throws, the partly filled instance is
    // dropped and the providers after it are never called.
    AuthActivityPresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    AuthActivityPresenter_MembersInjector.injectMAuthenticator(instance, mAuthenticatorProvider.get());
    AuthActivityPresenter_MembersInjector.injectMHostUrlProvider(instance, mHostUrlProvider.get());
    AuthActivityPresenter_MembersInjector.injectMAuthUtils(instance, mAuthUtilsProvider.get());
    AuthActivityPresenter_MembersInjector.injectMSchedulersProvider(instance, mSchedulersProvider.get());
    AuthActivityPresenter_MembersInjector.injectMErrorReceiver(instance, mErrorReceiverProvider.get());
    AuthActivityPresenter_MembersInjector.injectMAuthConfig(instance, mAuthConfigProvider.get());
    AuthActivityPresenter_MembersInjector.injectMAuthProvider(instance, mAuthProvider.get());
    AuthActivityPresenter_MembersInjector.injectAuthMessenger(instance, authMessengerProvider.get());
    return instance;
  }
}
