package com.obvedex.authentication.ui.login.login;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import d.b_2;

import g.a.a_2;

/**
 * Fills the four package-private dependency fields of an already constructed presenter. It is also
 * reused by the factory.
 */
public final class AutoLoginFailurePresenter_MembersInjector implements b_2<AutoLoginFailurePresenter> {
  private final a_2<Context> mContextProvider;

  private final a_2<AuthContract.AuthProvider> mAuthProvider;

  private final a_2<AutoLoginHelper> mAutoLoginHelperProvider;

  private final a_2<AuthErrorReceiver> mErrorReceiverProvider;

  public AutoLoginFailurePresenter_MembersInjector(a_2<Context> mContextProvider,
      a_2<AuthContract.AuthProvider> mAuthProvider,
      a_2<AutoLoginHelper> mAutoLoginHelperProvider,
      a_2<AuthErrorReceiver> mErrorReceiverProvider) {
    this.mContextProvider = mContextProvider;
    this.mAuthProvider = mAuthProvider;
    this.mAutoLoginHelperProvider = mAutoLoginHelperProvider;
    this.mErrorReceiverProvider = mErrorReceiverProvider;
  }

  @Override
  public void injectMembers(AutoLoginFailurePresenter instance) {
    // Every call asks each provider again, so injecting twice may replace the dependencies.
    AutoLoginFailurePresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMAuthProvider(instance, mAuthProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMAutoLoginHelper(instance, mAutoLoginHelperProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMErrorReceiver(instance, mErrorReceiverProvider.get());
  }

  public static b_2<AutoLoginFailurePresenter> create(a_2<Context> mContextProvider,
      a_2<AuthContract.AuthProvider> mAuthProvider,
      a_2<AutoLoginHelper> mAutoLoginHelperProvider,
      a_2<AuthErrorReceiver> mErrorReceiverProvider) {
    return new AutoLoginFailurePresenter_MembersInjector(mContextProvider, mAuthProvider, mAutoLoginHelperProvider, mErrorReceiverProvider);
  }

  /**
   * Assigns the field directly. Renaming or making a presenter field private breaks these setters.
   */
  public static void injectMContext(AutoLoginFailurePresenter instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectMAuthProvider(AutoLoginFailurePresenter instance,
      AuthContract.AuthProvider mAuthProvider) {
    instance.mAuthProvider = mAuthProvider;
  }

  public static void injectMAutoLoginHelper(AutoLoginFailurePresenter instance,
      AutoLoginHelper mAutoLoginHelper) {
    instance.mAutoLoginHelper = mAutoLoginHelper;
  }

  public static void injectMErrorReceiver(AutoLoginFailurePresenter instance,
      AuthErrorReceiver mErrorReceiver) {
    instance.mErrorReceiver = mErrorReceiver;
  }
}
