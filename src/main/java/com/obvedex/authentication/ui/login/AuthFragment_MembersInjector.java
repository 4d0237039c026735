/*
 * Writes the AnalyticsManager field of an AuthFragment, taking one value from the stored provider
 * each time injectMembers runs.
 */
package com.obvedex.authentication.ui.login;

import com.obvedex.authentication.core.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
    /**
     * Resolved lazily, so the AnalyticsManager is obtained only when a fragment is injected.
     */
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public AuthFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static MembersInjector<AuthFragment> create(
            Provider<AnalyticsManager> analyticsManagerProvider) {
        return new AuthFragment_MembersInjector(analyticsManagerProvider);
    }

    @Override
    public void injectMembers(AuthFragment instance) {
        // Each call overwrites the fragment's field with the provider's current value.
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    public static void injectAnalyticsManager(
            AuthFragment instance, AnalyticsManager analyticsManager) {
        // Direct assignment to the protected field, which this class can reach because it is in
        // the same package.
        instance.analyticsManager = analyticsManager;
    }
}
