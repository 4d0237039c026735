package com.obvedex.authentication.ui.config;

import d.b_2;

import g.a.a_2;

/**
 * Sets the activity's presenter field from the provider; this must run before the activity uses
 * mPresenter.
 */
public final class AuthConfigActivity_MembersInjector implements b_2<AuthConfigActivity> {
  private final a_2<AuthConfigActivityContract.Presenter> mPresenterProvider;

  public AuthConfigActivity_MembersInjector(a_2<AuthConfigActivityContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(AuthConfigActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static b_2<AuthConfigActivity> create(
      a_2<AuthConfigActivityContract.Presenter> mPresenterProvider) {
    return new AuthConfigActivity_MembersInjector(mPresenterProvider);
  }

  public static void injectMPresenter(AuthConfigActivity instance, AuthConfigActivityContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
