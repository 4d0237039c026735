/*
 * Dagger members injector for the auto-login screen. It holds one provider per injected field, and
 * injectMembers fills the inherited analytics manager through the parent injector and then the
 * presenter.
 */
package com.obvedex.authentication.ui.login.auto;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoLoginFragment_MembersInjector implements MembersInjector<AutoLoginFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AutoLoginContract.Presenter> presenterProvider;

  public AutoLoginFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AutoLoginContract.Presenter> presenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoLoginFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AutoLoginContract.Presenter> presenterProvider) {
    return new AutoLoginFragment_MembersInjector(analyticsManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AutoLoginFragment instance) {
    // The analytics field lives on AuthFragment, so its injection is delegated to that class's
    // static helper.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; the presenter field is protected,
   * which lets this same-package class write it.
   */
  public static void injectPresenter(AutoLoginFragment instance,
      AutoLoginContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
