/*
 * Supplies an OkHttpClient built by AuthModule.provideOkHttpClient from an HttpLoggingInterceptor
 * and a UserAgentVersionHeaderInterceptor. get() passes both providers to provideInstance, which
 * resolves them in that order. It hands them to proxyProvideOkHttpClient, which calls the module
 * and rejects null. No client is cached here, so each get() asks the module again.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.util.UserAgentVersionHeaderInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AuthModule module;

  private final Provider<okhttp3.logging.HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<UserAgentVersionHeaderInterceptor> userAgentVersionHeaderInterceptorProvider;

  /**
   * Only stores the module and the two interceptor providers; neither provider is called until
   * get() runs.
   */
  public AuthModule_ProvideOkHttpClientFactory(AuthModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<UserAgentVersionHeaderInterceptor> userAgentVersionHeaderInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.userAgentVersionHeaderInterceptorProvider = userAgentVersionHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, httpLoggingInterceptorProvider, userAgentVersionHeaderInterceptorProvider);
  }

  public static AuthModule_ProvideOkHttpClientFactory create(AuthModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<UserAgentVersionHeaderInterceptor> userAgentVersionHeaderInterceptorProvider) {
    return new AuthModule_ProvideOkHttpClientFactory(module, httpLoggingInterceptorProvider, userAgentVersionHeaderInterceptorProvider);
  }

  public static OkHttpClient provideInstance(AuthModule module,
      Provider<okhttp3.logging.HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<UserAgentVersionHeaderInterceptor> userAgentVersionHeaderInterceptorProvider) {
    // The logging interceptor provider is resolved before the user-agent interceptor provider. An
    // exception from either stops the chain before the module builds a client.
    return proxyProvideOkHttpClient(module, httpLoggingInterceptorProvider.get(), userAgentVersionHeaderInterceptorProvider.get());
  }

  /**
   * For callers that already hold both interceptors. It bypasses the providers but keeps the
   * non-null requirement.
   */
  public static OkHttpClient proxyProvideOkHttpClient(AuthModule instance,
      okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor,
      UserAgentVersionHeaderInterceptor userAgentVersionHeaderInterceptor) {
    OkHttpClient okHttpClient = instance.provideOkHttpClient(httpLoggingInterceptor, userAgentVersionHeaderInterceptor);
    // A null client from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
    return okHttpClient;
  }
}
