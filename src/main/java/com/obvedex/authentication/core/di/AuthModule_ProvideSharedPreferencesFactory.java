/*
 * Supplies SharedPreferences to the graph by asking the module for them with a Context taken from
 * the given provider. The static proxy method lets the component call the module directly with a
 * Context it already holds. A null result from the module becomes a NullPointerException carrying
 * the shown message.
 */
package com.obvedex.authentication.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  public AuthModule_ProvideSharedPreferencesFactory(AuthModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached: each get() resolves the Context and calls the module again.
    return provideInstance(module, contextProvider);
  }

  public static AuthModule_ProvideSharedPreferencesFactory create(AuthModule module,
      Provider<Context> contextProvider) {
    return new AuthModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideInstance(AuthModule module,
      Provider<Context> contextProvider) {
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferences proxyProvideSharedPreferences(AuthModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
