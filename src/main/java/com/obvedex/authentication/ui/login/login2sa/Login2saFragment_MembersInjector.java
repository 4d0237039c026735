/*
 * Fills the injected fields of a Login2saFragment from providers. The analytics manager declared
 * on AuthFragment is set through AuthFragment_MembersInjector, then the presenter is written into
 * mPresenter. Each injectMembers call asks both providers again, so whether the fragment gets a
 * new presenter after being rebuilt depends on how that provider is bound.
 */
package com.obvedex.authentication.ui.login.login2sa;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Login2saFragment_MembersInjector implements MembersInjector<Login2saFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Login2saFragmentContract.Presenter> mPresenterProvider;

  public Login2saFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Login2saFragmentContract.Presenter> mPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Login2saFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Login2saFragmentContract.Presenter> mPresenterProvider) {
    return new Login2saFragment_MembersInjector(analyticsManagerProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(Login2saFragment instance) {
    // Parent-class field first, then this class's own field.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, which requires mPresenter to stay non-private and in this package.
   */
  public static void injectMPresenter(
      Login2saFragment instance, Login2saFragmentContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
