/*
 * Exposes the Context held by UiModule as a Factory. Every get reads provideContext again and
 * rejects null.
 */
package com.obvedex.authentication.ui.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiModule_ProvideContextFactory implements Factory<Context> {
  private final UiModule module;

  public UiModule_ProvideContextFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(UiModule module) {
    return proxyProvideContext(module);
  }

  public static UiModule_ProvideContextFactory create(UiModule module) {
    return new UiModule_ProvideContextFactory(module);
  }

  /**
   * A UiModule built with a null context fails here with NullPointerException on the first
   * request.
   */
  public static Context proxyProvideContext(UiModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
