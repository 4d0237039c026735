package com.obvedex.authentication.ui.login.pin.create;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import d.b_2;

import g.a.a_2;

/**
 * Injects the analytics manager, which belongs to AuthFragment, and the presenter into
 * PinCreateFragment.
 */
public final class PinCreateFragment_MembersInjector implements b_2<PinCreateFragment> {
  private final a_2<AnalyticsManager> analyticsManagerProvider;
  private final a_2<PinCreateContract.Presenter> mPresenterProvider;

  public PinCreateFragment_MembersInjector(a_2<AnalyticsManager> analyticsManagerProvider, a_2<PinCreateContract.Presenter> mPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static b_2<PinCreateFragment> create(a_2<AnalyticsManager> analyticsManagerProvider, a_2<PinCreateContract.Presenter> mPresenterProvider) {
    return new PinCreateFragment_MembersInjector(analyticsManagerProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PinCreateFragment instance) {
    // The provider is read on every call, so each injection may hand over a new presenter unless
    // the binding is scoped.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PinCreateFragment instance, PinCreateContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
