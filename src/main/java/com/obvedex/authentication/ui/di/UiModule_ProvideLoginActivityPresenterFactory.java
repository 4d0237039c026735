/*
 * Maps requests for AuthActivityContract.Presenter through UiModule.provideLoginActivityPresenter.
 * Each get pulls an AuthActivityPresenter from the Provider, passes it to the module, and returns
 * the result only if it is not null.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.login.AuthActivityContract;
import com.obvedex.authentication.ui.login.AuthActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiModule_ProvideLoginActivityPresenterFactory implements Factory<AuthActivityContract.Presenter> {
  private final UiModule module;

  /**
   * Supplies the AuthActivityPresenter; this factory never caches what it returns.
   */
  private final Provider<AuthActivityPresenter> presenterProvider;

  public UiModule_ProvideLoginActivityPresenterFactory(UiModule module,
      Provider<AuthActivityPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AuthActivityContract.Presenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static AuthActivityContract.Presenter provideInstance(UiModule module,
      Provider<AuthActivityPresenter> presenterProvider) {
    // get delegates here, so code holding only the module and Provider obtains the same result
    // without a factory instance.
    return proxyProvideLoginActivityPresenter(module, presenterProvider.get());
  }

  public static UiModule_ProvideLoginActivityPresenterFactory create(UiModule module,
      Provider<AuthActivityPresenter> presenterProvider) {
    return new UiModule_ProvideLoginActivityPresenterFactory(module, presenterProvider);
  }

  public static AuthActivityContract.Presenter proxyProvideLoginActivityPresenter(UiModule instance,
      AuthActivityPresenter presenter) {
    // NullPointerException with this message is thrown if the module method hands back null.
    return Preconditions.checkNotNull(instance.provideLoginActivityPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
