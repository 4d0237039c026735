/*
 * Dagger member injector for the base activity. It holds a provider and, on each injectMembers
 * call, asks it for an auth provider and assigns the protected field directly.
 */
package com.obvedex.projects.ui.abstractions.activities;

import com.obvedex.authentication.core.AuthContract;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AuthContract.AuthProvider> authProvider;

  public BaseActivity_MembersInjector(Provider<AuthContract.AuthProvider> authProvider) {
    this.authProvider = authProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<AuthContract.AuthProvider> authProvider) {
    return new BaseActivity_MembersInjector(authProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The provider is asked again on every injection, so its scoping decides whether activities
    // share one instance.
    injectAuthProvider(instance, authProvider.get());
  }

  public static void injectAuthProvider(BaseActivity instance, AuthContract.AuthProvider authProvider) {
    instance.authProvider = authProvider;
  }
}
