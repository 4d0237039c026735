/*
 * Fills a PinCreateFragment's injected fields from two providers: the analytics manager through
 * the parent AuthFragment injector's static helper, then the presenter through injectMPresenter.
 */
package com.obvedex.authentication.ui.login.pin.create;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinCreateFragment_MembersInjector implements MembersInjector<PinCreateFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<PinCreateContract.Presenter> mPresenterProvider;

  public PinCreateFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<PinCreateContract.Presenter> mPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PinCreateFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<PinCreateContract.Presenter> mPresenterProvider) {
    return new PinCreateFragment_MembersInjector(analyticsManagerProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PinCreateFragment instance) {
    // Each injectMembers call asks both providers again, so whether the fragment gets a new
    // presenter depends on how that provider is bound.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static, so a presenter can be assigned without an injector instance; it relies on mPresenter
   * being package-visible rather than private.
   */
  public static void injectMPresenter(PinCreateFragment instance, PinCreateContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
