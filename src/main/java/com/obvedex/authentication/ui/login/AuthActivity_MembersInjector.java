/*
 * Fills the presenter and host-URL provider fields of an AuthActivity by pulling one value from
 * each stored provider, first the presenter and then the host-URL provider. It creates no
 * activity, so an existing AuthActivity instance has to be passed to injectMembers.
 */
package com.obvedex.authentication.ui.login;

import com.obvedex.authentication.core.HostUrlContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  /**
   * The Provider is typed to the AuthActivityContract.Presenter interface, so the activity
   * receives whatever implementation the component binds to that interface.
   */
  private final Provider<AuthActivityContract.Presenter> mPresenterProvider;

  private final Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider;

  public AuthActivity_MembersInjector(
      Provider<AuthActivityContract.Presenter> mPresenterProvider,
      Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mHostUrlProvider = mHostUrlProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<AuthActivityContract.Presenter> mPresenterProvider,
      Provider<HostUrlContract.HostUrlProvider> mHostUrlProvider) {
    return new AuthActivity_MembersInjector(mPresenterProvider, mHostUrlProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // Each call replaces both fields, so injecting the same activity twice can swap in a new
    // presenter if the provider is not scoped.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMHostUrlProvider(instance, mHostUrlProvider.get());
  }

  /**
   * Direct field assignments, which require AuthActivity's fields to be accessible from this
   * package.
   */
  public static void injectMPresenter(AuthActivity instance, AuthActivityContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMHostUrlProvider(AuthActivity instance,
      HostUrlContract.HostUrlProvider mHostUrlProvider) {
    instance.mHostUrlProvider = mHostUrlProvider;
  }
}
