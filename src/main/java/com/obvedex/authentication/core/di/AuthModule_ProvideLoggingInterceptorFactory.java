/*
 * Supplies an OkHttp HttpLoggingInterceptor by calling AuthModule.provideLoggingInterceptor, which
 * takes no arguments. get() goes through provideInstance to proxyProvideLoggingInterceptor. That
 * method calls the module on every request and throws if the module returns null.
 */
package com.obvedex.authentication.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AuthModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AuthModule module;

  public AuthModule_ProvideLoggingInterceptorFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static AuthModule_ProvideLoggingInterceptorFactory create(AuthModule module) {
    return new AuthModule_ProvideLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideInstance(AuthModule module) {
    return proxyProvideLoggingInterceptor(module);
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(AuthModule instance) {
    HttpLoggingInterceptor loggingInterceptor = instance.provideLoggingInterceptor();
    // A null interceptor raises a NullPointerException with this message instead of being
    // returned.
    Preconditions.checkNotNull(loggingInterceptor, "Cannot return null from a non-@Nullable @Provides method");
    return loggingInterceptor;
  }
}
