package com.obvedex.authentication.ui.login.auto;

import com.obvedex.authentication.core.manager.AutoLoginManager;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import d.c.f_2;

import g.a.a_2;

/**
 * Builds AutoLoginPresenter instances from providers of its two dependencies.
 */
public final class AutoLoginPresenter_Factory implements f_2<AutoLoginPresenter> {
  private final a_2<AutoLoginHelper> autoLoginHelperProvider;

  private final a_2<AutoLoginManager> autoLoginManagerProvider;

  public AutoLoginPresenter_Factory(a_2<AutoLoginHelper> autoLoginHelperProvider,
      a_2<AutoLoginManager> autoLoginManagerProvider) {
    this.autoLoginHelperProvider = autoLoginHelperProvider;
    this.autoLoginManagerProvider = autoLoginManagerProvider;
  }

  @Override
  public AutoLoginPresenter get() {
    // Every get() builds a new presenter; the factory keeps no instance.
    return provideInstance(autoLoginHelperProvider, autoLoginManagerProvider);
  }

  public static AutoLoginPresenter provideInstance(
      a_2<AutoLoginHelper> autoLoginHelperProvider,
      a_2<AutoLoginManager> autoLoginManagerProvider) {
    // Both dependencies are read from their providers at build time, not when the factory is
    // created.
    return new AutoLoginPresenter(autoLoginHelperProvider.get(), autoLoginManagerProvider.get());
  }

  public static AutoLoginPresenter_Factory create(
      a_2<AutoLoginHelper> autoLoginHelperProvider,
      a_2<AutoLoginManager> autoLoginManagerProvider) {
    return new AutoLoginPresenter_Factory(autoLoginHelperProvider, autoLoginManagerProvider);
  }

  public static AutoLoginPresenter newAutoLoginPresenter(AutoLoginHelper autoLoginHelper,
      AutoLoginManager autoLoginManager) {
    // Builds a presenter directly from dependencies already resolved, without any providers.
    return new AutoLoginPresenter(autoLoginHelper, autoLoginManager);
  }
}
