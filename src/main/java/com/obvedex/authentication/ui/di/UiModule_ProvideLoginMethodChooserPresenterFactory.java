/*
 * Delivers LoginMethodChooserContract.Presenter to injected screens. get asks the Provider for a
 * LoginMethodChooserPresenter, lets UiModule.provideLoginMethodChooserPresenter expose it through
 * the contract, and null-checks the outcome. Because the Provider is queried on every call,
 * instance sharing is decided by that Provider alone.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.login.device.LoginMethodChooserContract;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiModule_ProvideLoginMethodChooserPresenterFactory implements Factory<LoginMethodChooserContract.Presenter> {
  private final UiModule module;

  /**
   * Held for the factory's lifetime and queried once for each get.
   */
  private final Provider<LoginMethodChooserPresenter> presenterProvider;

  public UiModule_ProvideLoginMethodChooserPresenterFactory(UiModule module,
      Provider<LoginMethodChooserPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LoginMethodChooserContract.Presenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static LoginMethodChooserContract.Presenter provideInstance(UiModule module,
      Provider<LoginMethodChooserPresenter> presenterProvider) {
    // Provider first, then module. A failure while building the presenter surfaces from the
    // Provider call, before the module method runs.
    return proxyProvideLoginMethodChooserPresenter(module, presenterProvider.get());
  }

  public static UiModule_ProvideLoginMethodChooserPresenterFactory create(UiModule module,
      Provider<LoginMethodChooserPresenter> presenterProvider) {
    return new UiModule_ProvideLoginMethodChooserPresenterFactory(module, presenterProvider);
  }

  public static LoginMethodChooserContract.Presenter proxyProvideLoginMethodChooserPresenter(
      UiModule instance, LoginMethodChooserPresenter presenter) {
    // Guards the non-null rule for this binding: null becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideLoginMethodChooserPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
