/*
 * Dagger members injector for the login method chooser. injectMembers resolves the analytics
 * manager and presenter from their providers and assigns them, the analytics field through the
 * AuthFragment injector and the presenter through injectMPresenter.
 */
package com.obvedex.authentication.ui.login.device;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginMethodChooserFragment_MembersInjector implements MembersInjector<LoginMethodChooserFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LoginMethodChooserContract.Presenter> mPresenterProvider;

  public LoginMethodChooserFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LoginMethodChooserContract.Presenter> mPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginMethodChooserFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LoginMethodChooserContract.Presenter> mPresenterProvider) {
    return new LoginMethodChooserFragment_MembersInjector(analyticsManagerProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginMethodChooserFragment instance) {
    // The analytics manager belongs to AuthFragment, so that class's static helper sets it.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the protected mPresenter field directly, which works because this class shares the
   * fragment's package.
   */
  public static void injectMPresenter(LoginMethodChooserFragment instance,
      LoginMethodChooserContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
