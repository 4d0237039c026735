/*
 * Dagger members injector that sets the AuthErrorReceiver on an EnvironmentManager after
 * construction.
 */
package com.obvedex.authentication.core.manager;

import com.obvedex.authentication.core.error.AuthErrorReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnvironmentManager_MembersInjector implements MembersInjector<EnvironmentManager> {
    private final Provider<AuthErrorReceiver> mErrorReceiverProvider;

    public EnvironmentManager_MembersInjector(Provider<AuthErrorReceiver> errorReceiverProvider) {
        this.mErrorReceiverProvider = errorReceiverProvider;
    }

    @Override
    public void injectMembers(EnvironmentManager instance) {
        // Runs after the constructor, so an asset read error inside initAuthorities happens before
        // this field is set and is not reported.
        injectMErrorReceiver(instance, mErrorReceiverProvider.get());
    }

    public static MembersInjector<EnvironmentManager> create(
            Provider<AuthErrorReceiver> errorReceiverProvider) {
        return new EnvironmentManager_MembersInjector(errorReceiverProvider);
    }

    public static void injectMErrorReceiver(EnvironmentManager instance, AuthErrorReceiver mErrorReceiver) {
        instance.mErrorReceiver = mErrorReceiver;
    }
}
