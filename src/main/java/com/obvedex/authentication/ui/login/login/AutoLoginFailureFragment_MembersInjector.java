package com.obvedex.authentication.ui.login.login;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import d.b_2;

import g.a.a_2;

/**
 * Sets the analytics manager through the AuthFragment injector first, then the presenter of this
 * fragment.
 */
public final class AutoLoginFailureFragment_MembersInjector implements b_2<AutoLoginFailureFragment> {
  private final a_2<AnalyticsManager> analyticsManagerProvider;

  private final a_2<AutoLoginFailureContract.Presenter> presenterProvider;

  public AutoLoginFailureFragment_MembersInjector(a_2<AnalyticsManager> analyticsManagerProvider, a_2<AutoLoginFailureContract.Presenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static b_2<AutoLoginFailureFragment> create(a_2<AnalyticsManager> analyticsManagerProvider, a_2<AutoLoginFailureContract.Presenter> presenterProvider) {
    return new AutoLoginFailureFragment_MembersInjector(analyticsManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AutoLoginFailureFragment instance) {
    // Each call to get on a provider may yield a fresh or a shared instance, depending on how the
    // provider is bound.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AutoLoginFailureFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the protected field directly, so the field must stay non-private in this package.
   */
  public static void injectPresenter(AutoLoginFailureFragment instance,
      AutoLoginFailureContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
