/*
 * Serves AuthConfigActivityContract.Presenter requests. get pulls an AuthConfigActivityPresenter
 * from the held Provider, passes it to UiModule.provideAuthConfigActivityPresenter, and returns
 * the result after a null check. Nothing is cached here, so every get asks the Provider again.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.config.AuthConfigActivityContract;
import com.obvedex.authentication.ui.config.AuthConfigActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiModule_ProvideAuthConfigActivityPresenterFactory implements Factory<AuthConfigActivityContract.Presenter> {
  /**
   * Kept so that each get can call provideAuthConfigActivityPresenter on this module.
   */
  private final UiModule module;

  private final Provider<AuthConfigActivityPresenter> presenterProvider;

  public UiModule_ProvideAuthConfigActivityPresenterFactory(UiModule module,
      Provider<AuthConfigActivityPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AuthConfigActivityContract.Presenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static AuthConfigActivityContract.Presenter provideInstance(UiModule module,
      Provider<AuthConfigActivityPresenter> presenterProvider) {
    // The Provider is resolved before the module method runs, so a failure while building the
    // presenter is thrown from here.
    return proxyProvideAuthConfigActivityPresenter(module, presenterProvider.get());
  }

  public static UiModule_ProvideAuthConfigActivityPresenterFactory create(UiModule module,
      Provider<AuthConfigActivityPresenter> presenterProvider) {
    return new UiModule_ProvideAuthConfigActivityPresenterFactory(module, presenterProvider);
  }

  public static AuthConfigActivityContract.Presenter proxyProvideAuthConfigActivityPresenter(
      UiModule instance, AuthConfigActivityPresenter presenter) {
    // A null from the module method raises NullPointerException with this message instead of
    // reaching the activity.
    return Preconditions.checkNotNull(instance.provideAuthConfigActivityPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
