/*
 * Dagger factory for the auto-login presenter. get() builds a new presenter on each call from the
 * helper and manager providers, while create and newAutoLoginPresenter offer static routes to a
 * factory or to a presenter from resolved arguments.
 */
package com.obvedex.authentication.ui.login.auto;

import com.obvedex.authentication.core.manager.AutoLoginManager;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoLoginPresenter_Factory implements Factory<AutoLoginPresenter> {
  private final Provider<AutoLoginHelper> autoLoginHelperProvider;

  private final Provider<AutoLoginManager> autoLoginManagerProvider;

  public AutoLoginPresenter_Factory(Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AutoLoginManager> autoLoginManagerProvider) {
    this.autoLoginHelperProvider = autoLoginHelperProvider;
    this.autoLoginManagerProvider = autoLoginManagerProvider;
  }

  @Override
  public AutoLoginPresenter get() {
    return provideInstance(autoLoginHelperProvider, autoLoginManagerProvider);
  }

  /**
   * Static so callers can build a presenter from providers without a factory instance; each call
   * resolves both providers once.
   */
  public static AutoLoginPresenter provideInstance(
      Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AutoLoginManager> autoLoginManagerProvider) {
    return new AutoLoginPresenter(autoLoginHelperProvider.get(), autoLoginManagerProvider.get());
  }

  public static AutoLoginPresenter_Factory create(
      Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AutoLoginManager> autoLoginManagerProvider) {
    return new AutoLoginPresenter_Factory(autoLoginHelperProvider, autoLoginManagerProvider);
  }

  /**
   * Skips providers entirely and wraps the constructor, for when both dependencies are already in
   * hand.
   */
  public static AutoLoginPresenter newAutoLoginPresenter(AutoLoginHelper autoLoginHelper,
      AutoLoginManager autoLoginManager) {
    return new AutoLoginPresenter(autoLoginHelper, autoLoginManager);
  }
}
