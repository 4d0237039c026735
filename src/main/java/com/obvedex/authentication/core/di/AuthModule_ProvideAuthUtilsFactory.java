/*
 * A Factory for AuthUtility. On each get it resolves an AuthErrorReceiver from its provider and
 * passes it to AuthModule.provideAuthUtils, which builds a new AuthUtils from the module's config
 * and that receiver. The result is null-checked, and each get returns a new utility object.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AuthUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthUtilsFactory implements Factory<AuthUtility> {
  private final AuthModule module;

  /**
   * Resolved on every get, so the utility receives whatever receiver the module supplies: the
   * configured one or its no-op fallback.
   */
  private final Provider<AuthErrorReceiver> errorReceiverProvider;

  public AuthModule_ProvideAuthUtilsFactory(AuthModule module,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    this.module = module;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  @Override
  public AuthUtility get() {
    return provideInstance(module, errorReceiverProvider);
  }

  public static AuthModule_ProvideAuthUtilsFactory create(AuthModule module,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthModule_ProvideAuthUtilsFactory(module, errorReceiverProvider);
  }

  public static AuthUtility provideInstance(AuthModule module,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    return proxyProvideAuthUtils(module, errorReceiverProvider.get());
  }

  public static AuthUtility proxyProvideAuthUtils(AuthModule instance,
      AuthErrorReceiver authErrorReceiver) {
    AuthUtility utility = instance.provideAuthUtils(authErrorReceiver);
    // A null result throws a NullPointerException with this message.
    Preconditions.checkNotNull(utility, "Cannot return null from a non-@Nullable @Provides method");
    return utility;
  }
}
