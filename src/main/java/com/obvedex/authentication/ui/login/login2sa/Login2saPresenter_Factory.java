/*
 * Builds Login2saPresenter instances for injection. get and provideInstance create a new presenter
 * on every call and set its mAuthUtils from the provider. newLogin2saPresenter returns one with
 * mAuthUtils unset, so its caller must inject that field before any PIN handling.
 */
package com.obvedex.authentication.ui.login.login2sa;

import com.obvedex.authentication.core.util.AuthUtility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Login2saPresenter_Factory implements Factory<Login2saPresenter> {
  private final Provider<AuthUtility> mAuthUtilsProvider;

  public Login2saPresenter_Factory(Provider<AuthUtility> mAuthUtilsProvider) {
    this.mAuthUtilsProvider = mAuthUtilsProvider;
  }

  @Override
  public Login2saPresenter get() {
    return provideInstance(mAuthUtilsProvider);
  }

  public static Login2saPresenter provideInstance(Provider<AuthUtility> mAuthUtilsProvider) {
    Login2saPresenter instance = new Login2saPresenter();
    // Field injection uses the members injector's static helper, so both injection paths set the
    // field the same way.
    Login2saPresenter_MembersInjector.injectMAuthUtils(instance, mAuthUtilsProvider.get());
    return instance;
  }

  public static Login2saPresenter_Factory create(Provider<AuthUtility> mAuthUtilsProvider) {
    return new Login2saPresenter_Factory(mAuthUtilsProvider);
  }

  public static Login2saPresenter newLogin2saPresenter() {
    return new Login2saPresenter();
  }
}
