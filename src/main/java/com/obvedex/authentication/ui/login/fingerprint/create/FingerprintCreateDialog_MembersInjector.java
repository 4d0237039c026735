/*
 * Dagger members injector that fills FingerprintCreateDialog's helper field from a provider;
 * injectMembers asks the provider for a value on each call and assigns it directly.
 */
package com.obvedex.authentication.ui.login.fingerprint.create;

import com.obvedex.authentication.core.util.FingerprintHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintCreateDialog_MembersInjector implements MembersInjector<FingerprintCreateDialog> {
  private final Provider<FingerprintHelper> mFingerprintHelperProvider;

  public FingerprintCreateDialog_MembersInjector(
      Provider<FingerprintHelper> mFingerprintHelperProvider) {
    this.mFingerprintHelperProvider = mFingerprintHelperProvider;
  }

  public static MembersInjector<FingerprintCreateDialog> create(
      Provider<FingerprintHelper> mFingerprintHelperProvider) {
    return new FingerprintCreateDialog_MembersInjector(mFingerprintHelperProvider);
  }

  @Override
  public void injectMembers(FingerprintCreateDialog instance) {
    injectMFingerprintHelper(instance, mFingerprintHelperProvider.get());
  }

  public static void injectMFingerprintHelper(FingerprintCreateDialog instance,
      FingerprintHelper mFingerprintHelper) {
    // Writes the package-private field directly, so this class must stay in the dialog's package.
    instance.mFingerprintHelper = mFingerprintHelper;
  }
}
