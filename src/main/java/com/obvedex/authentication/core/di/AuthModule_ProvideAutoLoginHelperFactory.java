package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AuthEncryptionHelper;
import com.obvedex.authentication.core.util.AutoLoginHelper;

import d.c.f_2;
import d.c.l;

import g.a.a_2;

/**
 * Supplies the AutoLoginHelper through the module. This class keeps no instance: every get() asks
 * both providers again and calls the module again, so any sharing has to come from the providers
 * or the module.
 */
public final class AuthModule_ProvideAutoLoginHelperFactory implements f_2<AutoLoginHelper> {
  private final AuthModule module;

  private final a_2<AuthEncryptionHelper> authEncryptionHelperProvider;

  private final a_2<AuthErrorReceiver> errorReceiverProvider;

  public AuthModule_ProvideAutoLoginHelperFactory(AuthModule module,
      a_2<AuthEncryptionHelper> authEncryptionHelperProvider,
      a_2<AuthErrorReceiver> errorReceiverProvider) {
    this.module = module;
    this.authEncryptionHelperProvider = authEncryptionHelperProvider;
    this.errorReceiverProvider = errorReceiverProvider;
  }

  @Override
  public AutoLoginHelper get() {
    return provideInstance(module, authEncryptionHelperProvider, errorReceiverProvider);
  }

  public static AuthModule_ProvideAutoLoginHelperFactory create(AuthModule module,
      a_2<AuthEncryptionHelper> authEncryptionHelperProvider,
      a_2<AuthErrorReceiver> errorReceiverProvider) {
    return new AuthModule_ProvideAutoLoginHelperFactory(module, authEncryptionHelperProvider, errorReceiverProvider);
  }

  public static AutoLoginHelper provideInstance(AuthModule module,
      a_2<AuthEncryptionHelper> authEncryptionHelperProvider,
      a_2<AuthErrorReceiver> errorReceiverProvider) {
    // Java evaluates arguments left to right, so the encryption helper is resolved before the
    // error receiver. If that first get() throws, the error receiver is never asked and the module
    // is not called.
    return proxyProvideAutoLoginHelper(module, authEncryptionHelperProvider.get(), errorReceiverProvider.get());
  }

  public static AutoLoginHelper proxyProvideAutoLoginHelper(AuthModule instance,
      AuthEncryptionHelper authEncryptionHelper, AuthErrorReceiver errorReceiver) {
    AutoLoginHelper autoLoginHelper = instance.provideAutoLoginHelper(authEncryptionHelper, errorReceiver);
    // The message handed to l.a states the rule this provider keeps: the module method is not
    // marked @Nullable, so it must not return null.
    l.a(autoLoginHelper, "Cannot return null from a non-@Nullable @Provides method");
    return autoLoginHelper;
  }
}
