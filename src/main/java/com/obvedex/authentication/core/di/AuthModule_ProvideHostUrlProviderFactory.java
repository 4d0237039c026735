package com.obvedex.authentication.core.di;

import android.content.Context;

import com.obvedex.authentication.core.HostUrlContract;

import d.c.f_2;
import d.c.l;

import g.a.a_2;

/**
 * Supplies the HostUrlProvider from a Context. The context is resolved on every get() and the
 * module is called again each time.
 */
public final class AuthModule_ProvideHostUrlProviderFactory implements f_2<HostUrlContract.HostUrlProvider> {
  private final AuthModule module;

  private final a_2<Context> contextProvider;

  public AuthModule_ProvideHostUrlProviderFactory(AuthModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HostUrlContract.HostUrlProvider get() {
    return provideInstance(module, contextProvider);
  }

  public static AuthModule_ProvideHostUrlProviderFactory create(AuthModule module,
      a_2<Context> contextProvider) {
    return new AuthModule_ProvideHostUrlProviderFactory(module, contextProvider);
  }

  public static HostUrlContract.HostUrlProvider provideInstance(AuthModule module,
      a_2<Context> contextProvider) {
    return proxyProvideHostUrlProvider(module, contextProvider.get());
  }

  public static HostUrlContract.HostUrlProvider proxyProvideHostUrlProvider(AuthModule instance, Context context) {
    HostUrlContract.HostUrlProvider hostUrlProvider = instance.provideHostUrlProvider(context);
    // The l.a message records that this non-@Nullable provider method must not return null.
    l.a(hostUrlProvider, "Cannot return null from a non-@Nullable @Provides method");
    return hostUrlProvider;
  }
}
