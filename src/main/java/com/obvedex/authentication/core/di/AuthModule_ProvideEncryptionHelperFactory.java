package com.obvedex.authentication.core.di;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AuthEncryptionHelper;

import d.c.f_2;
import d.c.l;

import g.a.a_2;

/**
 * Supplies the AuthEncryptionHelper from shared preferences and the error receiver. No instance is
 * kept: each get() asks both providers and the module again.
 */
public final class AuthModule_ProvideEncryptionHelperFactory implements f_2<AuthEncryptionHelper> {
  private final AuthModule module;

  private final a_2<SharedPreferences> sharedPreferencesProvider;

  private final a_2<AuthErrorReceiver> errorReceiverProvider;

  public AuthModule_ProvideEncryptionHelperFactory(AuthModule module,
      a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<AuthErrorReceiver> errorReceiverProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  @Override
  public AuthEncryptionHelper get() {
    return provideInstance(module, sharedPreferencesProvider, errorReceiverProvider);
  }

  public static AuthModule_ProvideEncryptionHelperFactory create(AuthModule module,
      a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthModule_ProvideEncryptionHelperFactory(module, sharedPreferencesProvider, errorReceiverProvider);
  }

  public static AuthEncryptionHelper provideInstance(AuthModule module,
      a_2<SharedPreferences> sharedPreferencesProvider,
      a_2<AuthErrorReceiver> errorReceiverProvider) {
    // Preferences are resolved before the error receiver. If the preferences provider throws, the
    // receiver is never asked and the module is not called.
    return proxyProvideEncryptionHelper(module, sharedPreferencesProvider.get(), errorReceiverProvider.get());
  }

  public static AuthEncryptionHelper proxyProvideEncryptionHelper(AuthModule instance,
      SharedPreferences sharedPreferences, AuthErrorReceiver errorReceiver) {
    AuthEncryptionHelper encryptionHelper = instance.provideEncryptionHelper(sharedPreferences, errorReceiver);
    // The l.a message records that this non-@Nullable provider method must not return null.
    l.a(encryptionHelper, "Cannot return null from a non-@Nullable @Provides method");
    return encryptionHelper;
  }
}
