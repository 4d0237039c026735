/*
 * Dagger factory that builds AutoLoginFailurePresenter by calling its no-argument constructor and
 * then field-injecting the context, auth provider, auto-login helper and error receiver from four
 * providers. get() and the static provideInstance share one path, and the field writes reuse the
 * presenter's members injector setters.
 */
package com.obvedex.authentication.ui.login.login;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoLoginFailurePresenter_Factory implements Factory<AutoLoginFailurePresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<AuthContract.AuthProvider> mAuthProvider;

  private final Provider<AutoLoginHelper> mAutoLoginHelperProvider;

  private final Provider<AuthErrorReceiver> mErrorReceiverProvider;

  public AutoLoginFailurePresenter_Factory(Provider<Context> mContextProvider, Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider) {
    this.mContextProvider = mContextProvider;
    this.mAuthProvider = mAuthProvider;
    this.mAutoLoginHelperProvider = mAutoLoginHelperProvider;
    this.mErrorReceiverProvider = mErrorReceiverProvider;
  }

  @Override
  public AutoLoginFailurePresenter get() {
    // Every call builds a new presenter and pulls a value from each provider, so the factory
    // itself caches nothing.
    return provideInstance(mContextProvider, mAuthProvider, mAutoLoginHelperProvider, mErrorReceiverProvider);
  }

  public static AutoLoginFailurePresenter_Factory create(Provider<Context> mContextProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider) {
    return new AutoLoginFailurePresenter_Factory(mContextProvider, mAuthProvider, mAutoLoginHelperProvider, mErrorReceiverProvider);
  }

  public static AutoLoginFailurePresenter provideInstance(Provider<Context> mContextProvider,
      Provider<AuthContract.AuthProvider> mAuthProvider,
      Provider<AutoLoginHelper> mAutoLoginHelperProvider,
      Provider<AuthErrorReceiver> mErrorReceiverProvider) {
    // The presenter has an empty constructor, so it is created bare and its dependencies are
    // written afterwards; until the next four lines run every dependency field is null.
    AutoLoginFailurePresenter instance = newAutoLoginFailurePresenter();
    AutoLoginFailurePresenter_MembersInjector.injectMContext(instance, mContextProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMAuthProvider(instance, mAuthProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMAutoLoginHelper(instance, mAutoLoginHelperProvider.get());
    AutoLoginFailurePresenter_MembersInjector.injectMErrorReceiver(instance, mErrorReceiverProvider.get());
    return instance;
  }

  /**
   * Only constructs; the caller must inject the fields before any presenter method that uses them.
   */
  public static AutoLoginFailurePresenter newAutoLoginFailurePresenter() {
    return new AutoLoginFailurePresenter();
  }
}
