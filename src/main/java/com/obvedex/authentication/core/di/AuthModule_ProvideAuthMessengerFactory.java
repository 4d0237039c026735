/*
 * A Factory for AuthMessenger. Each get delegates through provideInstance and the proxy method to
 * AuthModule.provideAuthMessenger and null-checks the result. Since the module constructs a new
 * AuthMessenger on every call, each get returns a distinct messenger.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.messaging.AuthMessenger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAuthMessengerFactory implements Factory<AuthMessenger> {
  private final AuthModule module;

  public AuthModule_ProvideAuthMessengerFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthMessenger get() {
    return provideInstance(module);
  }

  public static AuthModule_ProvideAuthMessengerFactory create(AuthModule module) {
    return new AuthModule_ProvideAuthMessengerFactory(module);
  }

  public static AuthMessenger provideInstance(AuthModule module) {
    return proxyProvideAuthMessenger(module);
  }

  public static AuthMessenger proxyProvideAuthMessenger(AuthModule instance) {
    AuthMessenger messenger = instance.provideAuthMessenger();
    // A null result throws a NullPointerException with this message.
    Preconditions.checkNotNull(messenger, "Cannot return null from a non-@Nullable @Provides method");
    return messenger;
  }
}
