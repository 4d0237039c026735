/*
 * Fills the fields of AutoLoginFailureFragment from Dagger providers: injectMembers first sets the
 * analytics manager through the base-class injector, then the presenter.
 */
package com.obvedex.authentication.ui.login.login;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoLoginFailureFragment_MembersInjector implements MembersInjector<AutoLoginFailureFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AutoLoginFailureContract.Presenter> presenterProvider;

  public AutoLoginFailureFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<AutoLoginFailureContract.Presenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoLoginFailureFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<AutoLoginFailureContract.Presenter> presenterProvider) {
    return new AutoLoginFailureFragment_MembersInjector(analyticsManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AutoLoginFailureFragment instance) {
    // Each call takes a fresh get() from both providers, so whether fragments share a presenter
    // depends on how the provider is scoped.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    AutoLoginFailureFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static setter writes the protected field directly, which works only because this class lives
   * in the fragment's package.
   */
  public static void injectPresenter(AutoLoginFailureFragment instance,
      AutoLoginFailureContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
