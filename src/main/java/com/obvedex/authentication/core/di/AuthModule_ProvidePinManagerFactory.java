/*
 * Supplies a PinManager built by AuthModule.providePinManager from shared preferences, a data
 * manager and an auth utility. get() forwards the stored providers to provideInstance, which
 * resolves all three. They then go to proxyProvidePinManager, which calls the module and throws on
 * null. Every get() resolves the dependencies again and reaches the module again.
 */
package com.obvedex.authentication.core.di;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.manager.AuthDataManager;
import com.obvedex.authentication.core.manager.PinManager;
import com.obvedex.authentication.core.util.AuthUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvidePinManagerFactory implements Factory<PinManager> {
  private final AuthModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthDataManager> dataManagerProvider;

  private final Provider<AuthUtility> authUtilsProvider;

  /**
   * The constructor resolves nothing; it only keeps the references for later get() calls.
   */
  public AuthModule_ProvidePinManagerFactory(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.authUtilsProvider = authUtilsProvider;
  }

  @Override
  public PinManager get() {
    return provideInstance(module, sharedPreferencesProvider, dataManagerProvider, authUtilsProvider);
  }

  public static AuthModule_ProvidePinManagerFactory create(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider) {
    return new AuthModule_ProvidePinManagerFactory(module, sharedPreferencesProvider, dataManagerProvider, authUtilsProvider);
  }

  public static PinManager provideInstance(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider) {
    // Providers resolve left to right: preferences, data manager, utility. The data manager
    // provider may itself pull further dependencies. A failure there ends the call before the
    // module runs.
    return proxyProvidePinManager(module, sharedPreferencesProvider.get(), dataManagerProvider.get(), authUtilsProvider.get());
  }

  /**
   * Lets a caller that already holds the three dependencies reach the module directly, with the
   * same null guard.
   */
  public static PinManager proxyProvidePinManager(AuthModule instance,
      SharedPreferences sharedPreferences, AuthDataManager dataManager, AuthUtility authUtils) {
    PinManager pinManager = instance.providePinManager(sharedPreferences, dataManager, authUtils);
    // A null manager from the module becomes a NullPointerException with this message.
    Preconditions.checkNotNull(pinManager, "Cannot return null from a non-@Nullable @Provides method");
    return pinManager;
  }
}
