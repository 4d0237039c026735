/*
 * A Factory for AuthContract.AuthProvider. Each get first obtains an AuthManager from its
 * provider, then hands it to AuthModule.provideAuthProvider, which returns that manager unchanged,
 * and null-checks the result. The returned provider is therefore whatever AuthManager the injected
 * provider supplies at that moment.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthProviderFactory implements Factory<AuthContract.AuthProvider> {
  private final AuthModule module;

  /**
   * Held as a provider, so the manager is looked up on every get.
   */
  private final Provider<AuthManager> authManagerProvider;

  public AuthModule_ProvideAuthProviderFactory(AuthModule module,
      Provider<AuthManager> authManagerProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AuthContract.AuthProvider get() {
    return provideInstance(module, authManagerProvider);
  }

  public static AuthModule_ProvideAuthProviderFactory create(AuthModule module,
      Provider<AuthManager> authManagerProvider) {
    return new AuthModule_ProvideAuthProviderFactory(module, authManagerProvider);
  }

  public static AuthContract.AuthProvider provideInstance(AuthModule module,
      Provider<AuthManager> authManagerProvider) {
    // Whether repeated calls see one manager or several depends on how the AuthManager provider is
    // bound.
    return proxyProvideAuthProvider(module, authManagerProvider.get());
  }

  public static AuthContract.AuthProvider proxyProvideAuthProvider(AuthModule instance,
      AuthManager authManager) {
    AuthContract.AuthProvider provider = instance.provideAuthProvider(authManager);
    // A null result throws a NullPointerException with this message.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
