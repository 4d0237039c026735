/*
 * Supplies the SessionTimeoutManager binding to the dependency graph. get() passes the stored
 * module and time-wrapper provider to provideInstance, which pulls one SystemTimeWrapper and hands
 * it to proxyProvideSessionTimeoutManager. That method calls the module's provide method and turns
 * a null result into a NullPointerException. Nothing is cached here, so each get() calls the
 * module again; the component wraps this factory in DoubleCheck so that it runs once there.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.util.SystemTimeWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideSessionTimeoutManagerFactory implements Factory<AuthContract.SessionTimeoutManager> {
  private final AuthModule module;

  private final Provider<SystemTimeWrapper> systemTimeWrapperProvider;

  public AuthModule_ProvideSessionTimeoutManagerFactory(AuthModule module,
      Provider<SystemTimeWrapper> systemTimeWrapperProvider) {
    this.module = module;
    this.systemTimeWrapperProvider = systemTimeWrapperProvider;
  }

  @Override
  public AuthContract.SessionTimeoutManager get() {
    return provideInstance(module, systemTimeWrapperProvider);
  }

  public static AuthModule_ProvideSessionTimeoutManagerFactory create(AuthModule module,
      Provider<SystemTimeWrapper> systemTimeWrapperProvider) {
    return new AuthModule_ProvideSessionTimeoutManagerFactory(module, systemTimeWrapperProvider);
  }

  public static AuthContract.SessionTimeoutManager provideInstance(AuthModule module,
      Provider<SystemTimeWrapper> systemTimeWrapperProvider) {
    // The wrapper is resolved on every call, not when the factory is built, so whether it is fresh
    // or shared depends on the provider passed in.
    return proxyProvideSessionTimeoutManager(module, systemTimeWrapperProvider.get());
  }

  public static AuthContract.SessionTimeoutManager proxyProvideSessionTimeoutManager(
      AuthModule instance, SystemTimeWrapper systemTimeWrapper) {
    return Preconditions.checkNotNull(instance.provideSessionTimeoutManager(systemTimeWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
