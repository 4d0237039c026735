/*
 * Supplies an AuthErrorReceiver by calling AuthModule.provideErrorReceiver, which takes no
 * arguments. get() runs through provideInstance to proxyProvideErrorReceiver, and that method
 * rejects a null result.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.error.AuthErrorReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideErrorReceiverFactory implements Factory<AuthErrorReceiver> {
  private final AuthModule module;

  public AuthModule_ProvideErrorReceiverFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthErrorReceiver get() {
    return provideInstance(module);
  }

  public static AuthModule_ProvideErrorReceiverFactory create(AuthModule module) {
    return new AuthModule_ProvideErrorReceiverFactory(module);
  }

  public static AuthErrorReceiver provideInstance(AuthModule module) {
    return proxyProvideErrorReceiver(module);
  }

  public static AuthErrorReceiver proxyProvideErrorReceiver(AuthModule instance) {
    AuthErrorReceiver errorReceiver = instance.provideErrorReceiver();
    // A null receiver raises a NullPointerException with this message rather than being returned.
    Preconditions.checkNotNull(errorReceiver, "Cannot return null from a non-@Nullable @Provides method");
    return errorReceiver;
  }
}
