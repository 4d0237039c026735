/*
 * Supplies an AuthEncryptionHelper built by AuthModule.provideEncryptionHelper from shared
 * preferences and an error receiver. get() goes through provideInstance, which resolves both
 * providers in that order. It then goes to proxyProvideEncryptionHelper, which calls the module
 * and refuses a null result. No value is cached, so the module runs on every get().
 */
package com.obvedex.authentication.core.di;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AuthEncryptionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideEncryptionHelperFactory implements Factory<AuthEncryptionHelper> {
  private final AuthModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthErrorReceiver> errorReceiverProvider;

  public AuthModule_ProvideEncryptionHelperFactory(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  @Override
  public AuthEncryptionHelper get() {
    return provideInstance(module, sharedPreferencesProvider, errorReceiverProvider);
  }

  public static AuthModule_ProvideEncryptionHelperFactory create(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthModule_ProvideEncryptionHelperFactory(module, sharedPreferencesProvider, errorReceiverProvider);
  }

  public static AuthEncryptionHelper provideInstance(AuthModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    // The preferences provider is resolved before the error receiver provider. If either throws,
    // the module is never invoked.
    return proxyProvideEncryptionHelper(module, sharedPreferencesProvider.get(), errorReceiverProvider.get());
  }

  /**
   * For callers that already hold both dependencies. This still enforces the non-null contract.
   */
  public static AuthEncryptionHelper proxyProvideEncryptionHelper(AuthModule instance,
      SharedPreferences sharedPreferences, AuthErrorReceiver errorReceiver) {
    AuthEncryptionHelper encryptionHelper = instance.provideEncryptionHelper(sharedPreferences, errorReceiver);
    // A null helper from the module raises a NullPointerException with this message.
    Preconditions.checkNotNull(encryptionHelper, "Cannot return null from a non-@Nullable @Provides method");
    return encryptionHelper;
  }
}
