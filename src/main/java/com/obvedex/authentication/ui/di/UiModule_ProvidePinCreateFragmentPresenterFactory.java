package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.login.pin.create.PinCreateContract;
import com.obvedex.authentication.ui.login.pin.create.PinCreatePresenter;

import d.c.f_2;
import d.c.l;

import g.a.a_2;

/**
 * Factory for the PinCreate presenter contract, delegating to
 * UiModule.providePinCreateFragmentPresenter.
 */
public final class UiModule_ProvidePinCreateFragmentPresenterFactory implements f_2<PinCreateContract.Presenter> {
  private final UiModule module;

  private final a_2<PinCreatePresenter> presenterProvider;

  public UiModule_ProvidePinCreateFragmentPresenterFactory(UiModule module,
      a_2<PinCreatePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PinCreateContract.Presenter get() {
    // Nothing is stored between calls; each get() goes through presenterProvider again.
    return provideInstance(module, presenterProvider);
  }

  public static PinCreateContract.Presenter provideInstance(UiModule module,
      a_2<PinCreatePresenter> presenterProvider) {
    // Obtains the concrete presenter before calling the module.
    return proxyProvidePinCreateFragmentPresenter(module, presenterProvider.get());
  }

  public static UiModule_ProvidePinCreateFragmentPresenterFactory create(UiModule module,
      a_2<PinCreatePresenter> presenterProvider) {
    return new UiModule_ProvidePinCreateFragmentPresenterFactory(module, presenterProvider);
  }

  public static PinCreateContract.Presenter proxyProvidePinCreateFragmentPresenter(UiModule instance,
      PinCreatePresenter presenter) {
    // The module's result is passed to l.a with the shown message.
    return l.a(instance.providePinCreateFragmentPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
