/*
 * Sets the FingerprintHelper field of a FingerprintChangeDialog through Dagger, asking the
 * Provider for an instance each time injectMembers runs and writing it straight into the
 * package-visible field.
 */
package com.obvedex.authentication.ui.config.fingerprint;

import com.obvedex.authentication.core.util.FingerprintHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FingerprintChangeDialog_MembersInjector
        implements MembersInjector<FingerprintChangeDialog> {
    private final Provider<FingerprintHelper> mFingerprintHelperProvider;

    public FingerprintChangeDialog_MembersInjector(
            Provider<FingerprintHelper> mFingerprintHelperProvider) {
        this.mFingerprintHelperProvider = mFingerprintHelperProvider;
    }

    public static MembersInjector<FingerprintChangeDialog> create(
            Provider<FingerprintHelper> mFingerprintHelperProvider) {
        return new FingerprintChangeDialog_MembersInjector(mFingerprintHelperProvider);
    }

    /**
     * The dialog calls getComponent().inject(this) in onActivityCreated, so its helper is set from
     * then on, before onResume uses it.
     */
    @Override
    public void injectMembers(FingerprintChangeDialog instance) {
        injectMFingerprintHelper(instance, mFingerprintHelperProvider.get());
    }

    /**
     * Writes the field directly, which works only because this class shares the dialog's package.
     */
    public static void injectMFingerprintHelper(
            FingerprintChangeDialog instance, FingerprintHelper mFingerprintHelper) {
        instance.mFingerprintHelper = mFingerprintHelper;
    }
}
