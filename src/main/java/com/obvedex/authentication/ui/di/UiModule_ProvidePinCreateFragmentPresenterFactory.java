/*
 * Supplies PinCreateContract.Presenter. Each get fetches a PinCreatePresenter from the Provider
 * and passes it through UiModule.providePinCreateFragmentPresenter. The result is checked for null
 * and returned without being cached.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.login.pin.create.PinCreateContract;
import com.obvedex.authentication.ui.login.pin.create.PinCreatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiModule_ProvidePinCreateFragmentPresenterFactory implements Factory<PinCreateContract.Presenter> {
  private final UiModule module;

  /**
   * Provides the concrete PinCreatePresenter; it is called again on every get.
   */
  private final Provider<PinCreatePresenter> presenterProvider;

  public UiModule_ProvidePinCreateFragmentPresenterFactory(UiModule module,
      Provider<PinCreatePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PinCreateContract.Presenter get() {
    return provideInstance(module, presenterProvider);
  }

  public static PinCreateContract.Presenter provideInstance(UiModule module,
      Provider<PinCreatePresenter> presenterProvider) {
    return proxyProvidePinCreateFragmentPresenter(module, presenterProvider.get());
  }

  /**
   * Pairs a module with a presenter Provider. Calling create twice yields two independent
   * factories.
   */
  public static UiModule_ProvidePinCreateFragmentPresenterFactory create(UiModule module,
      Provider<PinCreatePresenter> presenterProvider) {
    return new UiModule_ProvidePinCreateFragmentPresenterFactory(module, presenterProvider);
  }

  public static PinCreateContract.Presenter proxyProvidePinCreateFragmentPresenter(UiModule instance,
      PinCreatePresenter presenter) {
    // Null from the module method is reported as NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePinCreateFragmentPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
