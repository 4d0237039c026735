package com.obvedex.authentication.core.manager;

import com.obvedex.authentication.core.error.AuthErrorReceiver;

import d.b_2;

import g.a.a_2;

/**
 * Injects only the error receiver. This happens after construction, so errors from the
 * constructor's asset load are never reported to it.
 */
public final class EnvironmentManager_MembersInjector implements b_2<EnvironmentManager> {
    private final a_2<AuthErrorReceiver> mErrorReceiverProvider;

    public EnvironmentManager_MembersInjector(a_2<AuthErrorReceiver> errorReceiverProvider) {
        this.mErrorReceiverProvider = errorReceiverProvider;
    }

    @Override
    public void injectMembers(EnvironmentManager instance) {
        injectMErrorReceiver(instance, mErrorReceiverProvider.get());
    }

    public static b_2<EnvironmentManager> create(
            a_2<AuthErrorReceiver> errorReceiverProvider) {
        return new EnvironmentManager_MembersInjector(errorReceiverProvider);
    }

    public static void injectMErrorReceiver(EnvironmentManager instance, AuthErrorReceiver mErrorReceiver) {
        instance.mErrorReceiver = mErrorReceiver;
    }
}
