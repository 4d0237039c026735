/*
 * Binds Login2saFragmentContract.Presenter. get obtains a Login2saPresenter from the Provider,
 * hands it to UiModule.provideLogin2saFragmentPresenter, and null-checks what comes back. Each
 * call repeats the full chain, so no instance is kept here.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.login.login2sa.Login2saFragmentContract;
import com.obvedex.authentication.ui.login.login2sa.Login2saPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiModule_ProvideLogin2saFragmentPresenterFactory implements Factory<Login2saFragmentContract.Presenter> {
  private final UiModule module;

  /**
   * Source of the concrete presenter, consulted fresh on every get.
   */
  private final Provider<Login2saPresenter> presenterProvider;

  public UiModule_ProvideLogin2saFragmentPresenterFactory(UiModule module,
      Provider<Login2saPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Login2saFragmentContract.Presenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static Login2saFragmentContract.Presenter provideInstance(UiModule module,
      Provider<Login2saPresenter> presenterProvider) {
    return proxyProvideLogin2saFragmentPresenter(module, presenterProvider.get());
  }

  /**
   * Static entry used to wire this factory with a module and a Provider; it just calls the
   * constructor.
   */
  public static UiModule_ProvideLogin2saFragmentPresenterFactory create(UiModule module,
      Provider<Login2saPresenter> presenterProvider) {
    return new UiModule_ProvideLogin2saFragmentPresenterFactory(module, presenterProvider);
  }

  public static Login2saFragmentContract.Presenter proxyProvideLogin2saFragmentPresenter(
      UiModule instance, Login2saPresenter presenter) {
    // Rejects a null result with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideLogin2saFragmentPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
