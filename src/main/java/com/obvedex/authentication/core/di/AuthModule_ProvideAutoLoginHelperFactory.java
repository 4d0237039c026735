/*
 * Supplies an AutoLoginHelper to Dagger by delegating to AuthModule.provideAutoLoginHelper. get()
 * passes the stored module and two providers to provideInstance. That method resolves the
 * encryption helper and the error receiver, then hands both to proxyProvideAutoLoginHelper, which
 * calls the module and rejects a null result. Nothing is cached here, so every get() call reaches
 * the module again.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AuthEncryptionHelper;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAutoLoginHelperFactory implements Factory<AutoLoginHelper> {
  private final AuthModule module;

  private final Provider<AuthEncryptionHelper> authEncryptionHelperProvider;

  private final Provider<AuthErrorReceiver> errorReceiverProvider;

  public AuthModule_ProvideAutoLoginHelperFactory(AuthModule module,
      Provider<AuthEncryptionHelper> authEncryptionHelperProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    this.module = module;
    this.authEncryptionHelperProvider = authEncryptionHelperProvider;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  @Override
  public AutoLoginHelper get() {
    return provideInstance(module, authEncryptionHelperProvider, errorReceiverProvider);
  }

  public static AuthModule_ProvideAutoLoginHelperFactory create(AuthModule module,
      Provider<AuthEncryptionHelper> authEncryptionHelperProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthModule_ProvideAutoLoginHelperFactory(module, authEncryptionHelperProvider, errorReceiverProvider);
  }

  public static AutoLoginHelper provideInstance(AuthModule module,
      Provider<AuthEncryptionHelper> authEncryptionHelperProvider,
      Provider<AuthErrorReceiver> errorReceiverProvider) {
    // Java evaluates arguments left to right, so the encryption helper provider is queried before
    // the error receiver provider. If either one throws, the module method is never reached.
    return proxyProvideAutoLoginHelper(module, authEncryptionHelperProvider.get(), errorReceiverProvider.get());
  }

  public static AutoLoginHelper proxyProvideAutoLoginHelper(AuthModule instance,
      AuthEncryptionHelper authEncryptionHelper, AuthErrorReceiver errorReceiver) {
    AutoLoginHelper autoLoginHelper = instance.provideAutoLoginHelper(authEncryptionHelper, errorReceiver);
    // When the module returns null, checkNotNull throws a NullPointerException with this message.
    // Callers of get() therefore never receive a null helper.
    Preconditions.checkNotNull(autoLoginHelper, "Cannot return null from a non-@Nullable @Provides method");
    return autoLoginHelper;
  }
}
