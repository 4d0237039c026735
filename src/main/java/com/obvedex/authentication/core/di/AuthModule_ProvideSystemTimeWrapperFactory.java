/*
 * Supplies the SystemTimeWrapper binding. The module method takes no arguments, so the factory
 * holds only the module. Every get() calls the module's provide method again and throws a
 * NullPointerException if that method returns null.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.util.SystemTimeWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideSystemTimeWrapperFactory implements Factory<SystemTimeWrapper> {
  private final AuthModule module;

  public AuthModule_ProvideSystemTimeWrapperFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public SystemTimeWrapper get() {
    return provideInstance(module);
  }

  public static AuthModule_ProvideSystemTimeWrapperFactory create(AuthModule module) {
    return new AuthModule_ProvideSystemTimeWrapperFactory(module);
  }

  /**
   * There is no Provider parameter because this binding has no dependencies of its own.
   */
  public static SystemTimeWrapper provideInstance(AuthModule module) {
    return proxyProvideSystemTimeWrapper(module);
  }

  public static SystemTimeWrapper proxyProvideSystemTimeWrapper(AuthModule instance) {
    return Preconditions.checkNotNull(instance.provideSystemTimeWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
