/*
 * Supplies UserAgentVersionHeaderInterceptor instances to Dagger from three providers: a Context,
 * an AuthUtility and a SessionTimeoutManager. get() delegates to provideInstance, which pulls one
 * value from each provider and constructs a fresh interceptor on every call, so nothing is cached
 * here. The static create method only wraps the providers, while
 * newUserAgentVersionHeaderInterceptor builds an interceptor directly from ready instances.
 */
package com.obvedex.authentication.core.util;

import android.content.Context;

import com.obvedex.authentication.core.AuthContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAgentVersionHeaderInterceptor_Factory implements Factory<UserAgentVersionHeaderInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthUtility> authUtilsProvider;

  private final Provider<AuthContract.SessionTimeoutManager> sessionTimeoutManagerProvider;

  public UserAgentVersionHeaderInterceptor_Factory(Provider<Context> contextProvider,
      Provider<AuthUtility> authUtilsProvider,
      Provider<AuthContract.SessionTimeoutManager> sessionTimeoutManagerProvider) {
    this.contextProvider = contextProvider;
    this.authUtilsProvider = authUtilsProvider;
    this.sessionTimeoutManagerProvider = sessionTimeoutManagerProvider;
  }

  @Override
  public UserAgentVersionHeaderInterceptor get() {
    // A new interceptor is built on each call, so the version and user-agent strings are read
    // again through AuthUtility every time.
    return provideInstance(contextProvider, authUtilsProvider, sessionTimeoutManagerProvider);
  }

  public static UserAgentVersionHeaderInterceptor_Factory create(
      Provider<Context> contextProvider,
      Provider<AuthUtility> authUtilsProvider,
      Provider<AuthContract.SessionTimeoutManager> sessionTimeoutManagerProvider) {
    return new UserAgentVersionHeaderInterceptor_Factory(contextProvider, authUtilsProvider, sessionTimeoutManagerProvider);
  }

  public static UserAgentVersionHeaderInterceptor provideInstance(
      Provider<Context> contextProvider,
      Provider<AuthUtility> authUtilsProvider,
      Provider<AuthContract.SessionTimeoutManager> sessionTimeoutManagerProvider) {
    // Each provider is queried exactly once per interceptor, in constructor argument order.
    return new UserAgentVersionHeaderInterceptor(contextProvider.get(), authUtilsProvider.get(), sessionTimeoutManagerProvider.get());
  }

  public static UserAgentVersionHeaderInterceptor newUserAgentVersionHeaderInterceptor(
      Context context,
      AuthUtility authUtils,
      AuthContract.SessionTimeoutManager sessionTimeoutManager) {
    return new UserAgentVersionHeaderInterceptor(context, authUtils, sessionTimeoutManager);
  }
}
