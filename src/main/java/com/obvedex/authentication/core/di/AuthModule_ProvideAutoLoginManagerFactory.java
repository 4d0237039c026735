/*
 * Supplies an AutoLoginManager by calling AuthModule.provideAutoLoginManager with five
 * dependencies taken from providers. Control runs from get() to provideInstance, which resolves
 * every provider, and then to proxyProvideAutoLoginManager, which calls the module and rejects
 * null. The factory holds providers, not resolved values, so no dependency is fetched until get()
 * runs. Each later call fetches them all again.
 */
package com.obvedex.authentication.core.di;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.manager.AuthDataManager;
import com.obvedex.authentication.core.manager.AutoLoginManager;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAutoLoginManagerFactory implements Factory<AutoLoginManager> {
  private final AuthModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthDataManager> dataManagerProvider;

  private final Provider<AuthUtility> authUtilsProvider;

  private final Provider<AutoLoginHelper> autoLoginHelperProvider;

  private final Provider<AuthMessenger> authMessengerProvider;

  /**
   * The constructor only stores the providers and calls none of them. Building the factory does no
   * dependency work.
   */
  public AuthModule_ProvideAutoLoginManagerFactory(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider,
      Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.authUtilsProvider = authUtilsProvider;
    this.autoLoginHelperProvider = autoLoginHelperProvider;
    this.authMessengerProvider = authMessengerProvider;
  }

  @Override
  public AutoLoginManager get() {
    return provideInstance(module, sharedPreferencesProvider, dataManagerProvider, authUtilsProvider, autoLoginHelperProvider, authMessengerProvider);
  }

  /**
   * Static counterpart of the constructor; a factory made either way behaves the same.
   */
  public static AuthModule_ProvideAutoLoginManagerFactory create(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider,
      Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    return new AuthModule_ProvideAutoLoginManagerFactory(module, sharedPreferencesProvider, dataManagerProvider, authUtilsProvider, autoLoginHelperProvider, authMessengerProvider);
  }

  public static AutoLoginManager provideInstance(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider,
      Provider<AutoLoginHelper> autoLoginHelperProvider,
      Provider<AuthMessenger> authMessengerProvider) {
    // The providers resolve left to right: preferences, data manager, utility, auto-login helper,
    // then messenger. The auto-login helper provider may in turn resolve providers of its own. A
    // failure anywhere in that sequence surfaces here, before provideAutoLoginManager is called.
    return proxyProvideAutoLoginManager(module, sharedPreferencesProvider.get(), dataManagerProvider.get(), authUtilsProvider.get(), autoLoginHelperProvider.get(), authMessengerProvider.get());
  }

  /**
   * Lets a caller that already holds all five dependencies reach the module directly. It skips the
   * providers but keeps the same null check.
   */
  public static AutoLoginManager proxyProvideAutoLoginManager(AuthModule instance,
      SharedPreferences sharedPreferences, AuthDataManager dataManager, AuthUtility authUtils,
      AutoLoginHelper autoLoginHelper, AuthMessenger authMessenger) {
    AutoLoginManager autoLoginManager = instance.provideAutoLoginManager(sharedPreferences, dataManager, authUtils, autoLoginHelper, authMessenger);
    // A null from the module becomes a NullPointerException carrying this message instead of being
    // handed to the caller.
    Preconditions.checkNotNull(autoLoginManager, "Cannot return null from a non-@Nullable @Provides method");
    return autoLoginManager;
  }
}
