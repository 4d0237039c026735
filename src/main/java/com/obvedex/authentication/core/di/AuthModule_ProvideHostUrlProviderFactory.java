/*
 * Supplies a HostUrlContract.HostUrlProvider by passing a Context from its provider to
 * AuthModule.provideHostUrlProvider. get() flows through provideInstance, which resolves the
 * context, to proxyProvideHostUrlProvider, which calls the module and rejects null. The context is
 * fetched anew on every get().
 */
package com.obvedex.authentication.core.di;

import android.content.Context;

import com.obvedex.authentication.core.HostUrlContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideHostUrlProviderFactory implements Factory<HostUrlContract.HostUrlProvider> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  public AuthModule_ProvideHostUrlProviderFactory(AuthModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HostUrlContract.HostUrlProvider get() {
    return provideInstance(module, contextProvider);
  }

  public static AuthModule_ProvideHostUrlProviderFactory create(AuthModule module,
      Provider<Context> contextProvider) {
    return new AuthModule_ProvideHostUrlProviderFactory(module, contextProvider);
  }

  public static HostUrlContract.HostUrlProvider provideInstance(AuthModule module,
      Provider<Context> contextProvider) {
    return proxyProvideHostUrlProvider(module, contextProvider.get());
  }

  /**
   * Direct path for a caller that already holds a Context, with the same null check.
   */
  public static HostUrlContract.HostUrlProvider proxyProvideHostUrlProvider(AuthModule instance, Context context) {
    HostUrlContract.HostUrlProvider hostUrlProvider = instance.provideHostUrlProvider(context);
    // A null provider from the module becomes a NullPointerException with this message.
    Preconditions.checkNotNull(hostUrlProvider, "Cannot return null from a non-@Nullable @Provides method");
    return hostUrlProvider;
  }
}
