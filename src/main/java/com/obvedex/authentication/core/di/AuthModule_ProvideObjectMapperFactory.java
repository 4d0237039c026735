/*
 * Supplies a Jackson ObjectMapper by calling AuthModule.provideObjectMapper, which takes no
 * arguments. get() reaches the module through provideInstance and proxyProvideObjectMapper, and
 * the last step refuses a null mapper.
 */
package com.obvedex.authentication.core.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final AuthModule module;

  public AuthModule_ProvideObjectMapperFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return provideInstance(module);
  }

  public static AuthModule_ProvideObjectMapperFactory create(AuthModule module) {
    return new AuthModule_ProvideObjectMapperFactory(module);
  }

  public static ObjectMapper provideInstance(AuthModule module) {
    return proxyProvideObjectMapper(module);
  }

  public static ObjectMapper proxyProvideObjectMapper(AuthModule instance) {
    ObjectMapper objectMapper = instance.provideObjectMapper();
    // A null mapper becomes a NullPointerException with this message.
    Preconditions.checkNotNull(objectMapper, "Cannot return null from a non-@Nullable @Provides method");
    return objectMapper;
  }
}
