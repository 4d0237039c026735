/*
 * Sets the package-private mAuthUtils field of a Login2saPresenter from an AuthUtility provider.
 * The factory calls injectMAuthUtils directly with a value it has fetched. injectMembers fetches a
 * value from the provider on each call.
 */
package com.obvedex.authentication.ui.login.login2sa;

import com.obvedex.authentication.core.util.AuthUtility;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Login2saPresenter_MembersInjector implements MembersInjector<Login2saPresenter> {
  private final Provider<AuthUtility> mAuthUtilsProvider;

  public Login2saPresenter_MembersInjector(Provider<AuthUtility> mAuthUtilsProvider) {
    this.mAuthUtilsProvider = mAuthUtilsProvider;
  }

  public static MembersInjector<Login2saPresenter> create(Provider<AuthUtility> mAuthUtilsProvider) {
    return new Login2saPresenter_MembersInjector(mAuthUtilsProvider);
  }

  @Override
  public void injectMembers(Login2saPresenter instance) {
    injectMAuthUtils(instance, mAuthUtilsProvider.get());
  }

  public static void injectMAuthUtils(Login2saPresenter instance, AuthUtility mAuthUtils) {
    // Direct write, which requires mAuthUtils to stay non-private and in this package.
    instance.mAuthUtils = mAuthUtils;
  }
}
