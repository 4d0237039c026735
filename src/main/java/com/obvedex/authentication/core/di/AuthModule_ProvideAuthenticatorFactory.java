/*
 * A Factory for Authenticator. Each get pulls an AuthManager from its provider and passes it to
 * AuthModule.provideAuthenticator, which returns that manager unchanged, then null-checks it. This
 * mirrors the AuthProvider factory, so both interfaces end up backed by an AuthManager.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.manager.AuthManager;
import com.obvedex.authentication.core.manager.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final AuthModule module;

  /**
   * Held as a provider and resolved on each get rather than once at construction.
   */
  private final Provider<AuthManager> authManagerProvider;

  public AuthModule_ProvideAuthenticatorFactory(AuthModule module,
      Provider<AuthManager> authManagerProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public Authenticator get() {
    return provideInstance(module, authManagerProvider);
  }

  public static AuthModule_ProvideAuthenticatorFactory create(AuthModule module,
      Provider<AuthManager> authManagerProvider) {
    return new AuthModule_ProvideAuthenticatorFactory(module, authManagerProvider);
  }

  public static Authenticator provideInstance(AuthModule module,
      Provider<AuthManager> authManagerProvider) {
    // Repeated calls return one shared manager or new ones depending on how the AuthManager
    // provider is bound.
    return proxyProvideAuthenticator(module, authManagerProvider.get());
  }

  public static Authenticator proxyProvideAuthenticator(AuthModule instance,
      AuthManager authManager) {
    Authenticator authenticator = instance.provideAuthenticator(authManager);
    // A null result throws a NullPointerException with this message.
    Preconditions.checkNotNull(authenticator, "Cannot return null from a non-@Nullable @Provides method");
    return authenticator;
  }
}
