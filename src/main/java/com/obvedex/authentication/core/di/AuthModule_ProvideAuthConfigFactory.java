/*
 * A Factory for AuthConfig. Each get delegates through provideInstance and the proxy method to
 * AuthModule.provideAuthConfig and null-checks the result. The module returns the config it was
 * built with, so every get returns that same instance.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAuthConfigFactory implements Factory<AuthConfig> {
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
    // This check passes only because the module keeps the config it was given; the module
    // constructor has already dereferenced that config.
    Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
