/*
 * Supplies an AuthDataManager built by AuthModule.provideDataManager from a Context, an API
 * factory, an auth utility and shared preferences. get() forwards the stored providers to
 * provideInstance. provideInstance resolves them in that order and passes the values to
 * proxyProvideDataManager, which calls the module and throws on null. The factory keeps only the
 * module and the providers, so each get() reaches the module again.
 */
package com.obvedex.authentication.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvedex.authentication.core.api.AuthApiFactory;
import com.obvedex.authentication.core.manager.AuthDataManager;
import com.obvedex.authentication.core.util.AuthUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideDataManagerFactory implements Factory<AuthDataManager> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthApiFactory> apiFactoryProvider;

  private final Provider<AuthUtility> authUtilsProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public AuthModule_ProvideDataManagerFactory(AuthModule module,
      Provider<Context> contextProvider, Provider<AuthApiFactory> apiFactoryProvider,
      Provider<AuthUtility> authUtilsProvider, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.authUtilsProvider = authUtilsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AuthDataManager get() {
    return provideInstance(module, contextProvider, apiFactoryProvider, authUtilsProvider, prefsProvider);
  }

  public static AuthModule_ProvideDataManagerFactory create(AuthModule module,
      Provider<Context> contextProvider, Provider<AuthApiFactory> apiFactoryProvider,
      Provider<AuthUtility> authUtilsProvider, Provider<SharedPreferences> prefsProvider) {
    return new AuthModule_ProvideDataManagerFactory(module, contextProvider, apiFactoryProvider, authUtilsProvider, prefsProvider);
  }

  public static AuthDataManager provideInstance(AuthModule module,
      Provider<Context> contextProvider, Provider<AuthApiFactory> apiFactoryProvider,
      Provider<AuthUtility> authUtilsProvider, Provider<SharedPreferences> prefsProvider) {
    // Each provider's get() runs once per call of this method, context first and prefs last. An
    // exception from any of them stops the chain before the module is called.
    return proxyProvideDataManager(module, contextProvider.get(), apiFactoryProvider.get(), authUtilsProvider.get(), prefsProvider.get());
  }

  /**
   * Direct path for callers that already hold the four values. It bypasses the providers but not
   * the null check.
   */
  public static AuthDataManager proxyProvideDataManager(AuthModule instance, Context context,
      AuthApiFactory apiFactory, AuthUtility authUtils, SharedPreferences prefs) {
    AuthDataManager dataManager = instance.provideDataManager(context, apiFactory, authUtils, prefs);
    // Turns a null data manager into a NullPointerException with this message rather than
    // returning it.
    Preconditions.checkNotNull(dataManager, "Cannot return null from a non-@Nullable @Provides method");
    return dataManager;
  }
}
