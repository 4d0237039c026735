package com.obvedex.authentication.ui.login.pin.create;

import com.obvedex.authentication.core.analytics.AnalyticsManager;

import d.c.f_2;

import g.a.a_2;

/**
 * Builds a new PinCreatePresenter on each get() call, with no caching of its own.
 */
public final class PinCreatePresenter_Factory implements f_2<PinCreatePresenter> {
  private final a_2<AnalyticsManager> analyticsManagerProvider;

  public PinCreatePresenter_Factory(a_2<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PinCreatePresenter get() {
    return provideInstance(analyticsManagerProvider);
  }

  /**
   * The analytics manager is taken from the provider at construction time, not when the presenter
   * later uses it.
   */
  public static PinCreatePresenter provideInstance(a_2<AnalyticsManager> analyticsManagerProvider) {
    return new PinCreatePresenter(analyticsManagerProvider.get());
  }

  public static PinCreatePresenter_Factory create(a_2<AnalyticsManager> analyticsManagerProvider) {
    return new PinCreatePresenter_Factory(analyticsManagerProvider);
  }

  /**
   * Builds a presenter directly, without a provider.
   */
  public static PinCreatePresenter newPinCreatePresenter(AnalyticsManager analyticsManager) {
    return new PinCreatePresenter(analyticsManager);
  }
}
