/*
 * Supplies a FingerprintManager by calling AuthModule.provideFingerprintManager with shared
 * preferences, a data manager and an auth utility. get() hands the providers to provideInstance,
 * which resolves all three. It then passes them to proxyProvideFingerprintManager, which calls the
 * module and rejects null. Dependencies are fetched on each get() and not when the factory is
 * built.
 */
package com.obvedex.authentication.core.di;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.manager.AuthDataManager;
import com.obvedex.authentication.core.manager.FingerprintManager;
import com.obvedex.authentication.core.util.AuthUtility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideFingerprintManagerFactory implements Factory<FingerprintManager> {
  private final AuthModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthDataManager> dataManagerProvider;

  private final Provider<AuthUtility> authUtilsProvider;

  /**
   * The constructor only stores references and resolves no provider.
   */
  public AuthModule_ProvideFingerprintManagerFactory(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.authUtilsProvider = authUtilsProvider;
  }

  @Override
  public FingerprintManager get() {
    return provideInstance(module, sharedPreferencesProvider, dataManagerProvider, authUtilsProvider);
  }

  public static AuthModule_ProvideFingerprintManagerFactory create(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider) {
    return new AuthModule_ProvideFingerprintManagerFactory(module, sharedPreferencesProvider, dataManagerProvider, authUtilsProvider);
  }

  public static FingerprintManager provideInstance(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthDataManager> dataManagerProvider, Provider<AuthUtility> authUtilsProvider) {
    // Resolution order is preferences, data manager, then utility. Resolving the data manager may
    // trigger further providers. Any exception there aborts before the module method runs.
    return proxyProvideFingerprintManager(module, sharedPreferencesProvider.get(), dataManagerProvider.get(), authUtilsProvider.get());
  }

  /**
   * For callers that already hold all three dependencies. The providers are bypassed, but the null
   * guard still applies.
   */
  public static FingerprintManager proxyProvideFingerprintManager(AuthModule instance,
      SharedPreferences sharedPreferences, AuthDataManager dataManager, AuthUtility authUtils) {
    FingerprintManager fingerprintManager = instance.provideFingerprintManager(sharedPreferences, dataManager, authUtils);
    // A null manager raises a NullPointerException with this message.
    Preconditions.checkNotNull(fingerprintManager, "Cannot return null from a non-@Nullable @Provides method");
    return fingerprintManager;
  }
}
