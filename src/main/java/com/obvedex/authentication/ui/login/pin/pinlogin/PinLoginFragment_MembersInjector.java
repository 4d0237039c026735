package com.obvedex.authentication.ui.login.pin.pinlogin;

import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import d.b_2;

import g.a.a_2;

/**
 * Injects the analytics manager, which belongs to AuthFragment, and the host URL provider into
 * PinLoginFragment.
 */
public final class PinLoginFragment_MembersInjector implements b_2<PinLoginFragment> {
  private final a_2<AnalyticsManager> analyticsManagerProvider;
  /**
   * This field holds the provider wrapper, not the HostUrlProvider itself; get() is called on each
   * injection.
   */
  private final a_2<HostUrlContract.HostUrlProvider> mHostUrlProvider;

  public PinLoginFragment_MembersInjector(a_2<AnalyticsManager> analyticsManagerProvider, a_2<HostUrlContract.HostUrlProvider> mHostUrlProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mHostUrlProvider = mHostUrlProvider;
  }

  public static b_2<PinLoginFragment> create(a_2<AnalyticsManager> analyticsManagerProvider, a_2<HostUrlContract.HostUrlProvider> mHostUrlProvider) {
    return new PinLoginFragment_MembersInjector(analyticsManagerProvider, mHostUrlProvider);
  }

  @Override
  public void injectMembers(PinLoginFragment instance) {
    // Injection happens from onActivityCreated, so mHostUrlProvider is null during onCreate and
    // onCreateView.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMHostUrlProvider(instance, mHostUrlProvider.get());
  }

  public static void injectMHostUrlProvider(PinLoginFragment instance, HostUrlContract.HostUrlProvider mHostUrlProvider) {
    instance.mHostUrlProvider = mHostUrlProvider;
  }
}
