/*
 * Dagger factory that builds LoginMethodChooserPresenter from four providers. It holds the
 * providers, and each get() asks every provider for a value and constructs a fresh presenter, so
 * no instance is cached here. The static create method builds the factory itself.
 * newLoginMethodChooserPresenter builds a presenter directly from ready values, with no providers
 * involved.
 */
package com.obvedex.authentication.ui.login.device;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginMethodChooserPresenter_Factory implements Factory<LoginMethodChooserPresenter> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AuthContract.AuthProvider> authProvider;

  private final Provider<AutoLoginHelper> autoLoginHelperProvider;

  private final Provider<AuthMessenger> authMessengerProvider;

  public LoginMethodChooserPresenter_Factory(Provider<Authenticator> authenticatorProvider,
      Provider<AuthContract.AuthProvider> authProvider, Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.authProvider = authProvider;
    this.autoLoginHelperProvider = autoLoginHelperProvider;
    this.authMessengerProvider = authMessengerProvider;
  }

  @Override
  public LoginMethodChooserPresenter get() {
    // Delegates to provideInstance, so the dependencies are resolved at each call rather than when
    // the factory is built.
    return provideInstance(authenticatorProvider, authProvider, autoLoginHelperProvider, authMessengerProvider);
  }

  public static LoginMethodChooserPresenter_Factory create(
      Provider<Authenticator> authenticatorProvider, Provider<AuthContract.AuthProvider> authProvider,
      Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    return new LoginMethodChooserPresenter_Factory(authenticatorProvider, authProvider, autoLoginHelperProvider, authMessengerProvider);
  }

  public static LoginMethodChooserPresenter newLoginMethodChooserPresenter(
      Authenticator authenticator, AuthContract.AuthProvider authProvider, AutoLoginHelper autoLoginHelper,
      AuthMessenger authMessenger) {
    // Plain constructor call for callers that already hold all four dependencies.
    return new LoginMethodChooserPresenter(authenticator, authProvider, autoLoginHelper, authMessenger);
  }

  public static LoginMethodChooserPresenter provideInstance(
      Provider<Authenticator> authenticatorProvider, Provider<AuthContract.AuthProvider> authProvider,
      Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    // Values are fetched in constructor order: authenticator, auth provider, auto-login helper,
    // messenger. A provider that throws stops construction before the presenter exists.
    return new LoginMethodChooserPresenter(authenticatorProvider.get(), authProvider.get(), autoLoginHelperProvider.get(), authMessengerProvider.get());
  }
}
