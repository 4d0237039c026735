/*
 * Sets the presenter of an AuthConfigActivity: each injectMembers call takes one value from the
 * stored provider and writes it into the activity's mPresenter field through injectMPresenter.
 */
package com.obvedex.authentication.ui.config;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthConfigActivity_MembersInjector implements MembersInjector<AuthConfigActivity> {
  /**
   * Typed as the contract interface, so the activity receives whatever implementation the provider
   * supplies, not necessarily AuthConfigActivityPresenter.
   */
  private final Provider<AuthConfigActivityContract.Presenter> mPresenterProvider;

  public AuthConfigActivity_MembersInjector(Provider<AuthConfigActivityContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(AuthConfigActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static MembersInjector<AuthConfigActivity> create(
      Provider<AuthConfigActivityContract.Presenter> mPresenterProvider) {
    return new AuthConfigActivity_MembersInjector(mPresenterProvider);
  }

  public static void injectMPresenter(AuthConfigActivity instance, AuthConfigActivityContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
