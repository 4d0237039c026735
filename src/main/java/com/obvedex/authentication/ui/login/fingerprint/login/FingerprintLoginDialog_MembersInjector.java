/*
 * Dagger members injector that fills the dialog's two injected fields. injectMembers takes one
 * value from each provider per call and passes it to the static setters. The setters assign the
 * fields directly, which works because both fields are visible within this package.
 */
package com.obvedex.authentication.ui.login.fingerprint.login;

import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.core.util.FingerprintHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintLoginDialog_MembersInjector implements MembersInjector<FingerprintLoginDialog> {
  /**
   * The providers are kept and queried on every injectMembers call rather than once.
   */
  private final Provider<FingerprintHelper> mFingerprintHelperProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FingerprintLoginDialog_MembersInjector(
      Provider<FingerprintHelper> mFingerprintHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.mFingerprintHelperProvider = mFingerprintHelperProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<FingerprintLoginDialog> create(
      Provider<FingerprintHelper> mFingerprintHelperProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FingerprintLoginDialog_MembersInjector(mFingerprintHelperProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FingerprintLoginDialog instance) {
    // The helper is assigned before the analytics manager. Calling this again replaces both fields
    // with fresh provider values.
    injectMFingerprintHelper(instance, mFingerprintHelperProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectMFingerprintHelper(FingerprintLoginDialog instance,
      FingerprintHelper mFingerprintHelper) {
    instance.mFingerprintHelper = mFingerprintHelper;
  }

  public static void injectAnalyticsManager(FingerprintLoginDialog instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
