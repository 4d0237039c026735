/*
 * Turns UiModule.provideSchedulersProvider into a Factory. Every get calls the module again and
 * rejects null.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.utils.SchedulersProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiModule_ProvideSchedulersProviderFactory implements Factory<SchedulersProvider> {
  private final UiModule module;

  public UiModule_ProvideSchedulersProviderFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public SchedulersProvider get() {
    return provideInstance(module);
  }

  /**
   * The module builds a new SchedulersWrapper on each call, so every get through this path returns
   * a distinct instance.
   */
  public static SchedulersProvider provideInstance(UiModule module) {
    return proxyProvideSchedulersProvider(module);
  }

  public static UiModule_ProvideSchedulersProviderFactory create(UiModule module) {
    return new UiModule_ProvideSchedulersProviderFactory(module);
  }

  public static SchedulersProvider proxyProvideSchedulersProvider(UiModule instance) {
    // A null result would stop here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideSchedulersProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
