/*
 * Supplies AuthUtils for Dagger injection. The factory keeps providers for the config and the
 * error receiver and resolves both on each get, so every call builds a new AuthUtils. Static
 * helpers create the factory or build an instance directly from providers or from plain values.
 */
package com.obvedex.authentication.core.util;

import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.error.AuthErrorReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthUtils_Factory implements Factory<AuthUtils> {
  private final Provider<AuthConfig> configProvider;
  private final Provider<AuthErrorReceiver> errorReceiverProvider;

  public AuthUtils_Factory(
      Provider<AuthConfig> configProvider, Provider<AuthErrorReceiver> errorReceiverProvider) {
    this.configProvider = configProvider;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  @Override
  public AuthUtils get() {
    // Nothing is cached, so each call asks both providers again and returns a fresh instance.
    return provideInstance(configProvider, errorReceiverProvider);
  }

  public static AuthUtils provideInstance(
      Provider<AuthConfig> configProvider, Provider<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthUtils(configProvider.get(), errorReceiverProvider.get());
  }

  public static AuthUtils_Factory create(
      Provider<AuthConfig> configProvider, Provider<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthUtils_Factory(configProvider, errorReceiverProvider);
  }

  public static AuthUtils newAuthUtils(AuthConfig config, AuthErrorReceiver errorReceiver) {
    return new AuthUtils(config, errorReceiver);
  }
}
