/*
 * Writes nine dependency fields into an AuthActivityPresenter that already exists. injectMembers
 * pulls one value from each stored provider and passes it to a matching static setter.
 * AuthActivityPresenter_Factory.provideInstance calls those same setters directly, so a presenter
 * built by the factory and one injected here end up with their fields set in the same order. The
 * setters assign straight to fields on the presenter, so those fields must be visible within this
 * package.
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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, which fills fields on an instance something else has
 * already constructed instead of creating one.
 */
public final class AuthActivityPresenter_MembersInjector implements MembersInjector<AuthActivityPresenter> {
  /**
   * These providers are resolved only when injectMembers runs, not when this injector is built.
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
   * Stores the providers without calling them; each injectMembers call is what triggers their
   * get().
   */
  public AuthActivityPresenter_MembersInjector(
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

  /**
   * Returns the interface type, so callers depend on MembersInjector rather than on this concrete
   * class.
   */
  public static MembersInjector<AuthActivityPresenter> create(
      Provider<Context> mContextProvider,
      Provider<Authenticator> mAuthenticatorProvider,
      Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider,
      Provider<AuthUtility> mAuthUtilsProvider,
      Provider<SchedulersProvider> mSchedulersProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider,
      Provider<AuthConfig> mAuthConfigProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    return new AuthActivityPresenter_MembersInjector(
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
   * Calling this again on the same presenter overwrites every field with whatever the providers
   * return on that call.
   */
  @Override
  public void injectMembers(AuthActivityPresenter instance) {
    // Fields are written in declaration order; if a provider throws, the fields before it keep
    // their new values and the ones after it keep their old values.
    injectMContext(instance, mContextProvider.get());
    injectMAuthenticator(instance, mAuthenticatorProvider.get());
    injectMHostUrlProvider(instance, mHostUrlProvider.get());
    injectMAuthUtils(instance, mAuthUtilsProvider.get());
    injectMSchedulersProvider(instance, mSchedulersProvider.get());
    injectMErrorReceiver(instance, mErrorReceiverProvider.get());
    injectMAuthConfig(instance, mAuthConfigProvider.get());
    injectMAuthProvider(instance, mAuthProvider.get());
    injectAuthMessenger(instance, authMessengerProvider.get());
  }

  /**
   * Plain assignments with no null check, so a provider that returns null leaves the presenter's
   * field null.
   */
  public static void injectMContext(AuthActivityPresenter instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMAuthenticator(AuthActivityPresenter instance,
      Authenticator mAuthenticator) {
    instance.mAuthenticator = mAuthenticator;
  }

  public static void injectMHostUrlProvider(AuthActivityPresenter instance,
      HostUrlContract.HostUrlProvider mHostUrlProvider) {
    // The presenter's field with this name holds the HostUrlProvider value itself, whereas this
    // injector's field of the same name is the javax Provider that wraps it.
    instance.mHostUrlProvider = mHostUrlProvider;
  }

  public static void injectMAuthUtils(AuthActivityPresenter instance, AuthUtility mAuthUtils) {
    instance.mAuthUtils = mAuthUtils;
  }

  public static void injectMSchedulersProvider(AuthActivityPresenter instance,
      SchedulersProvider mSchedulersProvider) {
    instance.mSchedulersProvider = mSchedulersProvider;
  }

  public static void injectMErrorReceiver(AuthActivityPresenter instance,
      AuthErrorReceiver mErrorReceiver) {
    instance.mErrorReceiver = mErrorReceiver;
  }

  public static void injectMAuthConfig(AuthActivityPresenter instance, AuthConfig mAuthConfig) {
    instance.mAuthConfig = mAuthConfig;
  }

  /**
   * The presenter's AuthProvider field receives the value obtained from the provider field named
   * mAuthProvider.
   */
  public static void injectMAuthProvider(AuthActivityPresenter instance, AuthContract.AuthProvider mAuthProvider) {
    instance.mAuthProvider = mAuthProvider;
  }

  public static void injectAuthMessenger(AuthActivityPresenter instance,
      AuthMessenger authMessenger) {
    // This field's name has no m prefix, unlike the other eight, and the setter keeps that name.
    instance.authMessenger = authMessenger;
  }
}
