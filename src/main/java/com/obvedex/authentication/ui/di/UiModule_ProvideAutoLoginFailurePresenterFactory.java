/*
 * Turns UiModule.provideAutoLoginFailurePresenter into a Factory for
 * AutoLoginFailureContract.Presenter. Each get fetches a fresh AutoLoginFailurePresenter from the
 * Provider, lets the module expose it through the contract interface, and rejects a null result.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.login.login.AutoLoginFailureContract;
import com.obvedex.authentication.ui.login.login.AutoLoginFailurePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiModule_ProvideAutoLoginFailurePresenterFactory implements Factory<AutoLoginFailureContract.Presenter> {
  private final UiModule module;

  /**
   * Queried once per get, so whether screens share one presenter depends only on this Provider.
   */
  private final Provider<AutoLoginFailurePresenter> presenterProvider;

  public UiModule_ProvideAutoLoginFailurePresenterFactory(UiModule module,
      Provider<AutoLoginFailurePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AutoLoginFailureContract.Presenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static AutoLoginFailureContract.Presenter provideInstance(UiModule module,
      Provider<AutoLoginFailurePresenter> presenterProvider) {
    return proxyProvideAutoLoginFailurePresenter(module, presenterProvider.get());
  }

  /**
   * create builds the factory for wiring code, while the static provideInstance lets a caller that
   * holds the parts but no factory get a presenter the same way.
   */
  public static UiModule_ProvideAutoLoginFailurePresenterFactory create(UiModule module,
      Provider<AutoLoginFailurePresenter> presenterProvider) {
    return new UiModule_ProvideAutoLoginFailurePresenterFactory(module, presenterProvider);
  }

  public static AutoLoginFailureContract.Presenter proxyProvideAutoLoginFailurePresenter(
      UiModule instance, AutoLoginFailurePresenter presenter) {
    // The null check turns a null binding into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideAutoLoginFailurePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
