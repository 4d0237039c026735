/*
 * Fills a PinLoginFragment's injected fields: the analytics manager through the shared
 * AuthFragment helper, then the host URL provider through injectMHostUrlProvider.
 */
package com.obvedex.authentication.ui.login.pin.pinlogin;

import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.ui.login.AuthFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinLoginFragment_MembersInjector implements MembersInjector<PinLoginFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  /**
   * Despite its name this field holds the provider, not the HostUrlProvider itself; get is called
   * on it during injection.
   */
  private final Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider;

  public PinLoginFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.mHostUrlProvider = mHostUrlProvider;
  }

  public static MembersInjector<PinLoginFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider) {
    return new PinLoginFragment_MembersInjector(analyticsManagerProvider, mHostUrlProvider);
  }

  @Override
  public void injectMembers(PinLoginFragment instance) {
    // Both providers are queried on every injectMembers call, in this order; the fragment's
    // onActivityCreated reads the host URL provider right after inject, so it must be set by then.
    AuthFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectMHostUrlProvider(instance, mHostUrlProvider.get());
  }

  public static void injectMHostUrlProvider(PinLoginFragment instance, HostUrlContract.HostUrlProvider mHostUrlProvider) {
    instance.mHostUrlProvider = mHostUrlProvider;
  }
}
