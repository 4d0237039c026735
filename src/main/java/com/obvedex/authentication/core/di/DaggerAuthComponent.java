/*
 * Builds the authentication object graph from one AuthModule: the Builder demands a module, the
 * constructor runs initialize to wire factory objects, and each public getter either returns a
 * cached instance or calls the module's provide methods afresh. Five bindings are wrapped in
 * DoubleCheck and so are created once per component: the session timeout manager, OkHttpClient,
 * API factory, messenger and analytics manager. All others, including SharedPreferences,
 * AuthDataManager and AuthManager, are rebuilt on every request. Provider fields exist for the
 * cached bindings and the factories they need; the other getters call the static proxy methods
 * directly.
 */
package com.obvedex.authentication.core.di;

import android.content.SharedPreferences;

import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.core.api.AuthApiFactory;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.manager.AuthDataManager;
import com.obvedex.authentication.core.manager.AuthManager;
import com.obvedex.authentication.core.manager.AuthManager_Factory;
import com.obvedex.authentication.core.manager.AuthManager_MembersInjector;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.manager.AutoLoginManager;
import com.obvedex.authentication.core.manager.FingerprintManager;
import com.obvedex.authentication.core.manager.PinManager;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthEncryptionHelper;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.core.util.FingerprintHelper;
import com.obvedex.authentication.core.util.UserAgentVersionHeaderInterceptor;
import com.obvedex.authentication.core.util.UserAgentVersionHeaderInterceptor_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAuthComponent implements AuthComponent {
  /**
   * Kept so that the uncached getters can call the module's provide methods directly after
   * initialize has run.
   */
  private AuthModule authModule;

  private AuthModule_ProvideObjectMapperFactory provideObjectMapperProvider;

  private AuthModule_ProvideLoggingInterceptorFactory provideLoggingInterceptorProvider;

  private AuthModule_ProvideApplicationContextFactory provideApplicationContextProvider;

  private AuthModule_ProvideErrorReceiverFactory provideErrorReceiverProvider;

  private AuthModule_ProvideAuthUtilsFactory provideAuthUtilsProvider;

  private AuthModule_ProvideSystemTimeWrapperFactory provideSystemTimeWrapperProvider;

  private Provider<AuthContract.SessionTimeoutManager> provideSessionTimeoutManagerProvider;

  private UserAgentVersionHeaderInterceptor_Factory userAgentVersionHeaderInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private AuthModule_ProvideHostUrlProviderFactory provideHostUrlProvider;

  private Provider<AuthApiFactory> provideAuthApiFactoryProvider;

  private Provider<AuthMessenger> provideAuthMessengerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private DaggerAuthComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory is created from fields assigned above it, so moving a line up past
   * one of its dependencies would hand that factory a null provider. For example, the session
   * timeout provider needs the time wrapper factory, and the OkHttpClient provider needs the
   * interceptor factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.authModule = builder.authModule;
    this.provideObjectMapperProvider =
        AuthModule_ProvideObjectMapperFactory.create(builder.authModule);
    this.provideLoggingInterceptorProvider =
        AuthModule_ProvideLoggingInterceptorFactory.create(builder.authModule);
    this.provideApplicationContextProvider =
        AuthModule_ProvideApplicationContextFactory.create(builder.authModule);
    this.provideErrorReceiverProvider =
        AuthModule_ProvideErrorReceiverFactory.create(builder.authModule);
    this.provideAuthUtilsProvider =
        AuthModule_ProvideAuthUtilsFactory.create(
            builder.authModule, provideErrorReceiverProvider);
    this.provideSystemTimeWrapperProvider =
        AuthModule_ProvideSystemTimeWrapperFactory.create(builder.authModule);
    // DoubleCheck keeps the first get() result, so every caller, including each interceptor built
    // here, shares one SessionTimeoutManager for the life of this component.
    this.provideSessionTimeoutManagerProvider =
        DoubleCheck.provider(
            AuthModule_ProvideSessionTimeoutManagerFactory.create(
                builder.authModule, provideSystemTimeWrapperProvider));
    // This factory is not wrapped in DoubleCheck, so each get() on it constructs a new
    // interceptor.
    this.userAgentVersionHeaderInterceptorProvider =
        UserAgentVersionHeaderInterceptor_Factory.create(
            provideApplicationContextProvider,
            provideAuthUtilsProvider,
            provideSessionTimeoutManagerProvider);
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AuthModule_ProvideOkHttpClientFactory.create(
                builder.authModule,
                provideLoggingInterceptorProvider,
                userAgentVersionHeaderInterceptorProvider));
    this.provideHostUrlProvider =
        AuthModule_ProvideHostUrlProviderFactory.create(
            builder.authModule, provideApplicationContextProvider);
    // The API factory is cached and is built from the cached OkHttpClient, so every
    // AuthDataManager created below receives the same API factory instance.
    this.provideAuthApiFactoryProvider =
        DoubleCheck.provider(
            AuthModule_ProvideAuthApiFactoryFactory.create(
                builder.authModule,
                provideObjectMapperProvider,
                provideOkHttpClientProvider,
                provideHostUrlProvider));
    this.provideAuthMessengerProvider =
        DoubleCheck.provider(AuthModule_ProvideAuthMessengerFactory.create(builder.authModule));
    this.provideAnalyticsManagerProvider =
        DoubleCheck.provider(AuthModule_ProvideAnalyticsManagerFactory.create(builder.authModule));
  }

  /**
   * Each call builds a new AuthDataManager, with fresh SharedPreferences and AuthUtility lookups
   * but the shared API factory. Callers such as getPinManager and injectAuthManager each get their
   * own data manager.
   */
  private AuthDataManager getAuthDataManager() {
    return AuthModule_ProvideDataManagerFactory.proxyProvideDataManager(
        authModule,
        AuthModule_ProvideApplicationContextFactory.proxyProvideApplicationContext(authModule),
        provideAuthApiFactoryProvider.get(),
        getAuthUtils(),
        getSharedPreferences());
  }

  private PinManager getPinManager() {
    return AuthModule_ProvidePinManagerFactory.proxyProvidePinManager(
        authModule, getSharedPreferences(), getAuthDataManager(), getAuthUtils());
  }

  private FingerprintManager getFingerprintManager() {
    return AuthModule_ProvideFingerprintManagerFactory.proxyProvideFingerprintManager(
        authModule, getSharedPreferences(), getAuthDataManager(), getAuthUtils());
  }

  /**
   * Takes its error receiver straight from the module's proxy method rather than through
   * provideErrorReceiverProvider.
   */
  private AuthEncryptionHelper getAuthEncryptionHelper() {
    return AuthModule_ProvideEncryptionHelperFactory.proxyProvideEncryptionHelper(
        authModule, getSharedPreferences(), AuthModule_ProvideErrorReceiverFactory.proxyProvideErrorReceiver(authModule));
  }

  @Override
  public AutoLoginHelper getAutoLoginHelper() {
    return AuthModule_ProvideAutoLoginHelperFactory.proxyProvideAutoLoginHelper(
        authModule,
        getAuthEncryptionHelper(),
        AuthModule_ProvideErrorReceiverFactory.proxyProvideErrorReceiver(authModule));
  }

  /**
   * Each call builds a new AutoLoginManager, and through getAutoLoginHelper also a new helper and
   * encryption helper. Only the messenger is the cached one.
   */
  @Override
  public AutoLoginManager getAutoLoginManager() {
    return AuthModule_ProvideAutoLoginManagerFactory.proxyProvideAutoLoginManager(
        authModule,
        getSharedPreferences(),
        getAuthDataManager(),
        getAuthUtils(),
        getAutoLoginHelper(),
        provideAuthMessengerProvider.get());
  }

  private SharedPreferences getSharedPreferences() {
    return AuthModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(
        authModule, AuthModule_ProvideApplicationContextFactory.proxyProvideApplicationContext(authModule));
  }

  /**
   * Fills AuthManager's fields after construction. One call builds four separate AuthDataManager
   * instances: one for the manager itself and one each inside the pin, fingerprint and auto-login
   * managers, so those managers do not share a data manager object.
   */
  private AuthManager injectAuthManager(AuthManager instance) {
    AuthManager_MembersInjector.injectMContext(
        instance,
        AuthModule_ProvideApplicationContextFactory.proxyProvideApplicationContext(authModule));
    AuthManager_MembersInjector.injectMDataManager(instance, getAuthDataManager());
    AuthManager_MembersInjector.injectMPinManager(instance, getPinManager());
    AuthManager_MembersInjector.injectMFingerprintManager(instance, getFingerprintManager());
    AuthManager_MembersInjector.injectMAutoLoginManager(instance, getAutoLoginManager());
    AuthManager_MembersInjector.injectMAuthUtils(instance, getAuthUtils());
    AuthManager_MembersInjector.injectMAuthMessenger(instance, provideAuthMessengerProvider.get());
    AuthManager_MembersInjector.injectMAuthErrorReceiver(instance, AuthModule_ProvideErrorReceiverFactory.proxyProvideErrorReceiver(authModule));
    AuthManager_MembersInjector.injectMSharedPreferences(instance, getSharedPreferences());
    return instance;
  }

  /**
   * Each call runs the full injection again and rebuilds every uncached dependency, so
   * getAuthenticator and getAuthProvider each wrap a separately built AuthManager.
   */
  private AuthManager getAuthManager() {
    return injectAuthManager(AuthManager_Factory.newAuthManager());
  }

  @Override
  public AuthMessenger getAuthMessenger() {
    return provideAuthMessengerProvider.get();
  }

  @Override
  public AuthConfig getAuthConfig() {
    return AuthModule_ProvideAuthConfigFactory.proxyProvideAuthConfig(authModule);
  }

  @Override
  public Authenticator getAuthenticator() {
    return AuthModule_ProvideAuthenticatorFactory.proxyProvideAuthenticator(
        authModule, getAuthManager());
  }

  @Override
  public AuthContract.AuthProvider getAuthProvider() {
    return AuthModule_ProvideAuthProviderFactory.proxyProvideAuthProvider(
        authModule, getAuthManager());
  }

  @Override
  public AuthErrorReceiver getAuthErrorReceiver() {
    return AuthModule_ProvideErrorReceiverFactory.proxyProvideErrorReceiver(authModule);
  }

  @Override
  public AuthUtility getAuthUtils() {
    return AuthModule_ProvideAuthUtilsFactory.proxyProvideAuthUtils(
        authModule,
        AuthModule_ProvideErrorReceiverFactory.proxyProvideErrorReceiver(authModule));
  }

  @Override
  public AnalyticsManager getAnalyticsManager() {
    return provideAnalyticsManagerProvider.get();
  }

  @Override
  public HostUrlContract.HostUrlProvider getHostUrlProvider() {
    return AuthModule_ProvideHostUrlProviderFactory.proxyProvideHostUrlProvider(
        authModule,
        AuthModule_ProvideApplicationContextFactory.proxyProvideApplicationContext(authModule));
  }

  @Override
  public FingerprintHelper getFingerprintHelper() {
    return AuthModule_ProvideFingerprintHelperFactory.proxyProvideFingerprintHelper(
        authModule, getSharedPreferences(), AuthModule_ProvideErrorReceiverFactory.proxyProvideErrorReceiver(authModule));
  }

  @Override
  public AuthContract.SessionTimeoutManager getSessionTimeoutManager() {
    return provideSessionTimeoutManagerProvider.get();
  }

  /**
   * Builds the interceptor with new rather than through userAgentVersionHeaderInterceptorProvider.
   * It uses the same three dependencies, including the shared SessionTimeoutManager.
   */
  @Override
  public UserAgentVersionHeaderInterceptor getUserAgentVersionHeaderInterceptor() {
    return new UserAgentVersionHeaderInterceptor(
        AuthModule_ProvideApplicationContextFactory.proxyProvideApplicationContext(authModule),
        getAuthUtils(),
        provideSessionTimeoutManagerProvider.get());
  }

  public static final class Builder {
    private AuthModule authModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException when authModule was never set, because every binding
     * in initialize depends on the module.
     */
    public AuthComponent build() {
      if (authModule == null) {
        throw new IllegalStateException(
            AuthModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthComponent(this);
    }

    public Builder authModule(AuthModule authModule) {
      // A null module is rejected here with a NullPointerException, so build() can only see null
      // when this setter was never called.
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }
  }
}
