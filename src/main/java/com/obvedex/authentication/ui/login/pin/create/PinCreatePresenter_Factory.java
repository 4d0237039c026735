/*
 * Builds PinCreatePresenter instances for the injection framework, taking the analytics manager
 * from the provider on each get call, so every call yields a new presenter.
 */
package com.obvedex.authentication.ui.login.pin.create;

import com.obvedex.authentication.core.analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinCreatePresenter_Factory implements Factory<PinCreatePresenter> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PinCreatePresenter_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PinCreatePresenter get() {
    return provideInstance(analyticsManagerProvider);
  }

  public static PinCreatePresenter provideInstance(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PinCreatePresenter(analyticsManagerProvider.get());
  }

  public static PinCreatePresenter_Factory create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PinCreatePresenter_Factory(analyticsManagerProvider);
  }

  /**
   * Skips the provider when the caller already holds an AnalyticsManager.
   */
  public static PinCreatePresenter newPinCreatePresenter(AnalyticsManager analyticsManager) {
    return new PinCreatePresenter(analyticsManager);
  }
}
