package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.AuthConfig;

import d.c.f_2;
import d.c.l;

/**
 * Returns the AuthConfig the module was built with. Every get() yields that same object.
 */
public final class AuthModule_ProvideAuthConfigFactory implements f_2<AuthConfig> {
  private final AuthModule module;

  public AuthModule_ProvideAuthConfigFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthConfig get() {
    return provideInstance(module);
  }

  public static AuthModule_ProvideAuthConfigFactory create(AuthModule module) {
    return new AuthModule_ProvideAuthConfigFactory(module);
  }

  public static AuthConfig provideInstance(AuthModule module) {
    return proxyProvideAuthConfig(module);
  }

  public static AuthConfig proxyProvideAuthConfig(AuthModule instance) {
    AuthConfig config = instance.provideAuthConfig();
    l.a(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
