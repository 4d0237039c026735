/*
 * A Factory for AuthApiFactory. On each get it pulls the object mapper, OkHttp client and host URL
 * provider from their providers, then passes them to AuthModule.provideAuthApiFactory. Because the
 * module constructs a new AuthApiFactory on every call, every get returns a fresh factory that has
 * registered itself as a listener on the URL provider it received. Null results fail with a
 * NullPointerException.
 */
package com.obvedex.authentication.core.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.api.AuthApiFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthModule_ProvideAuthApiFactoryFactory implements Factory<AuthApiFactory> {
  private final AuthModule module;

  /**
   * The three providers are held rather than their values, so dependencies are resolved on each
   * get, not when this factory is built.
   */
  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<HostUrlContract.HostUrlProvider> urlProvider;

  public AuthModule_ProvideAuthApiFactoryFactory(AuthModule module,
      Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> clientProvider,
      Provider<HostUrlContract.HostUrlProvider> urlProvider) {
    this.module = module;
    this.objectMapperProvider = objectMapperProvider;
    this.clientProvider = clientProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public AuthApiFactory get() {
    return provideInstance(module, objectMapperProvider, clientProvider, urlProvider);
  }

  public static AuthModule_ProvideAuthApiFactoryFactory create(AuthModule module,
      Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> clientProvider,
      Provider<HostUrlContract.HostUrlProvider> urlProvider) {
    return new AuthModule_ProvideAuthApiFactoryFactory(module, objectMapperProvider, clientProvider, urlProvider);
  }

  public static AuthApiFactory provideInstance(AuthModule module,
      Provider<ObjectMapper> objectMapperProvider, Provider<OkHttpClient> clientProvider,
      Provider<HostUrlContract.HostUrlProvider> urlProvider) {
    // Resolves the providers in argument order, mapper then client then URL provider, and whether
    // each call yields new or shared objects depends on how those providers are bound.
    return proxyProvideAuthApiFactory(module, objectMapperProvider.get(), clientProvider.get(), urlProvider.get());
  }

  public static AuthApiFactory proxyProvideAuthApiFactory(AuthModule instance,
      ObjectMapper objectMapper, OkHttpClient client, HostUrlContract.HostUrlProvider urlProvider) {
    AuthApiFactory factory = instance.provideAuthApiFactory(objectMapper, client, urlProvider);
    // A null result throws a NullPointerException with this message instead of returning null to
    // the caller.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
