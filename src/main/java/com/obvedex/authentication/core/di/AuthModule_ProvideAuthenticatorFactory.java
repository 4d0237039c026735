package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.manager.AuthManager;
import com.obvedex.authentication.core.manager.Authenticator;

import d.c.f_2;
import d.c.l;

import g.a.a_2;

/**
 * Exposes AuthManager as Authenticator. It is the same object the AuthProvider binding returns
 * when both providers yield one AuthManager.
 */
public final class AuthModule_ProvideAuthenticatorFactory implements f_2<Authenticator> {
  private final AuthModule module;

  private final a_2<AuthManager> authManagerProvider;

  public AuthModule_ProvideAuthenticatorFactory(AuthModule module,
      a_2<AuthManager> authManagerProvider) {
    this.module = module;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public Authenticator get() {
    return provideInstance(module, authManagerProvider);
  }

  public static AuthModule_ProvideAuthenticatorFactory create(AuthModule module,
      a_2<AuthManager> authManagerProvider) {
    return new AuthModule_ProvideAuthenticatorFactory(module, authManagerProvider);
  }

  public static Authenticator provideInstance(AuthModule module,
      a_2<AuthManager> authManagerProvider) {
    // The AuthManager provider is resolved on each get(), not once at construction.
    return proxyProvideAuthenticator(module, authManagerProvider.get());
  }

  public static Authenticator proxyProvideAuthenticator(AuthModule instance,
      AuthManager authManager) {
    // provideAuthenticator is non-@Nullable, so its result is checked for null.
    Authenticator authenticator = instance.provideAuthenticator(authManager);
    l.a(authenticator, "Cannot return null from a non-@Nullable @Provides method");
    return authenticator;
  }
}
