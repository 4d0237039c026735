/*
 * A Factory for the application Context. Each get reaches AuthModule.provideApplicationContext
 * through provideInstance and the proxy method. The value is null-checked and returned as-is; it
 * is the application held by the module's config, so every call returns that object.
 */
package com.obvedex.authentication.core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AuthModule module;

  public AuthModule_ProvideApplicationContextFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static AuthModule_ProvideApplicationContextFactory create(AuthModule module) {
    return new AuthModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideInstance(AuthModule module) {
    return proxyProvideApplicationContext(module);
  }

  public static Context proxyProvideApplicationContext(AuthModule instance) {
    Context context = instance.provideApplicationContext();
    // A config without an application fails here with a NullPointerException rather than later at
    // first use.
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
