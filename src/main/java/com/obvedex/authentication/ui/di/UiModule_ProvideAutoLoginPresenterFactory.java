/*
 * Provides AutoLoginContract.Presenter. On each get it takes an AutoLoginPresenter from its
 * Provider and runs it through UiModule.provideAutoLoginPresenter. The non-null result is
 * returned, and nothing is stored between calls.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.login.auto.AutoLoginContract;
import com.obvedex.authentication.ui.login.auto.AutoLoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiModule_ProvideAutoLoginPresenterFactory implements Factory<AutoLoginContract.Presenter> {
  private final UiModule module;

  /**
   * Asked for a presenter on every get; this factory keeps no reference to earlier results.
   */
  private final Provider<AutoLoginPresenter> presenterProvider;

  public UiModule_ProvideAutoLoginPresenterFactory(UiModule module,
      Provider<AutoLoginPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AutoLoginContract.Presenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static AutoLoginContract.Presenter provideInstance(UiModule module,
      Provider<AutoLoginPresenter> presenterProvider) {
    // Resolving the Provider first means the module method always receives a built presenter.
    return proxyProvideAutoLoginPresenter(module, presenterProvider.get());
  }

  public static UiModule_ProvideAutoLoginPresenterFactory create(UiModule module,
      Provider<AutoLoginPresenter> presenterProvider) {
    return new UiModule_ProvideAutoLoginPresenterFactory(module, presenterProvider);
  }

  public static AutoLoginContract.Presenter proxyProvideAutoLoginPresenter(UiModule instance,
      AutoLoginPresenter presenter) {
    // Null from the module stops here with NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAutoLoginPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
