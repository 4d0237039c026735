/*
 * A Factory that yields an AnalyticsManager on each get. get delegates through provideInstance to
 * the proxy method, which calls the module's provider and rejects a null result with a
 * NullPointerException carrying the message below. Nothing is cached here, and the module
 * constructs a new manager on every call.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AuthModule module;

  public AuthModule_ProvideAnalyticsManagerFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsManager get() {
    return provideInstance(module);
  }

  /**
   * The static create and the constructor are interchangeable; both bind the factory to one
   * module.
   */
  public static AuthModule_ProvideAnalyticsManagerFactory create(AuthModule module) {
    return new AuthModule_ProvideAnalyticsManagerFactory(module);
  }

  public static AnalyticsManager provideInstance(AuthModule module) {
    return proxyProvideAnalyticsManager(module);
  }

  public static AnalyticsManager proxyProvideAnalyticsManager(AuthModule instance) {
    AnalyticsManager manager = instance.provideAnalyticsManager();
    // Guards the contract that this provider never returns null.
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
