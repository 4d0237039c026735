/*
 * Writes the four package-private dependency fields of AutoLoginFailurePresenter. injectMembers
 * pulls one value from each provider and assigns them in the fixed order context, auth provider,
 * auto-login helper, error receiver, and the static per-field setters are also what the presenter
 * factory calls when it builds a presenter.
 */
package com.obvedex.authentication.ui.login.login;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoLoginFailurePresenter_MembersInjector implements MembersInjector<AutoLoginFailurePresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<AuthContract.AuthProvider> mAuthProvider;

  private final Provider<AutoLoginHelper> mAutoLoginHelperProvider;

  private final Provider<AuthErrorReceiver> mErrorReceiverProvider;

  public AutoLoginFailurePresenter_MembersInjector(Provider<Context> mContextProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider) {
    this.mContextProvider = mContextProvider;
    this.mAuthProvider = mAuthProvider;
    this.mAutoLoginHelperProvider = mAutoLoginHelperProvider;
    this.mErrorReceiverProvider = mErrorReceiverProvider;
  }

  @Override
  public void injectMembers(AutoLoginFailurePresenter instance) {
    // Overwrites whatever the fields held, so injecting an already-built presenter replaces its
    // context and collaborators with new provider values.
    AutoLoginFailurePresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMAuthProvider(instance, mAuthProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMAutoLoginHelper(instance, mAutoLoginHelperProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMErrorReceiver(instance, mErrorReceiverProvider.get());
  }

  /**
   * Returns a new injector on each call; it holds only the providers, not any presenter.
   */
  public static MembersInjector<AutoLoginFailurePresenter> create(Provider<Context> mContextProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider) {
    return new AutoLoginFailurePresenter_MembersInjector(mContextProvider, mAuthProvider, mAutoLoginHelperProvider, mErrorReceiverProvider);
  }

  /**
   * These setters assign without checks, so a null from a provider is stored as is and surfaces
   * only when the presenter uses that field.
   */
  public static void injectMContext(AutoLoginFailurePresenter instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMAuthProvider(AutoLoginFailurePresenter instance,
      AuthContract.AuthProvider mAuthProvider) {
    instance.mAuthProvider = mAuthProvider;
  }

  /**
   * The helper set here is the source of the pin in retryLogin.
   */
  public static void injectMAutoLoginHelper(AutoLoginFailurePresenter instance,
      AutoLoginHelper mAutoLoginHelper) {
    instance.mAutoLoginHelper = mAutoLoginHelper;
  }

  public static void injectMErrorReceiver(AutoLoginFailurePresenter instance,
      AuthErrorReceiver mErrorReceiver) {
    instance.mErrorReceiver = mErrorReceiver;
  }
}
