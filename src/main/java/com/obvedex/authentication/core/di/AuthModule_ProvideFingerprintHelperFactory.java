/*
 * Supplies a FingerprintHelper built by AuthModule.provideFingerprintHelper from shared
 * preferences and an error receiver. get() sends the stored providers to provideInstance.
 * provideInstance resolves them in that order and passes the values to
 * proxyProvideFingerprintHelper, which calls the module and throws on null. Nothing is cached, so
 * every get() reaches the module.
 */
package com.obvedex.authentication.core.di;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.FingerprintHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideFingerprintHelperFactory implements Factory<FingerprintHelper> {
  private final AuthModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthErrorReceiver> errorReceiverProvider;

  public AuthModule_ProvideFingerprintHelperFactory(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  @Override
  public FingerprintHelper get() {
    return provideInstance(module, sharedPreferencesProvider, errorReceiverProvider);
  }

  public static AuthModule_ProvideFingerprintHelperFactory create(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthModule_ProvideFingerprintHelperFactory(module, sharedPreferencesProvider, errorReceiverProvider);
  }

  public static FingerprintHelper provideInstance(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    // Arguments are evaluated left to right: preferences first, then the error receiver. A
    // throwing provider stops the call before the module runs.
    return proxyProvideFingerprintHelper(module, sharedPreferencesProvider.get(), errorReceiverProvider.get());
  }

  /**
   * Entry for callers that already hold both values. It skips the providers but keeps the null
   * check.
   */
  public static FingerprintHelper proxyProvideFingerprintHelper(AuthModule instance,
      SharedPreferences sharedPreferences, AuthErrorReceiver errorReceiver) {
    FingerprintHelper fingerprintHelper = instance.provideFingerprintHelper(sharedPreferences, errorReceiver);
    // A null helper from the module becomes a NullPointerException with this message.
    Preconditions.checkNotNull(fingerprintHelper, "Cannot return null from a non-@Nullable @Provides method");
    return fingerprintHelper;
  }
}
