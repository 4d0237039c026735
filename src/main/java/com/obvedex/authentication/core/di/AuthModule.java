/*
 * Supplies the objects the auth component is assembled from, all derived from one AuthConfig. It
 * reads the session timeout from an integer resource at construction. It builds a Jackson mapper
 * and an OkHttp client for network calls and opens the private auth preferences file. It layers
 * the auto-login, PIN and fingerprint managers over AuthDataManager, which combines the context,
 * API factory, utilities and those preferences. The config's error receiver is used when set, and
 * a no-op receiver otherwise.
 */
package com.obvedex.authentication.core.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvedex.authentication.R;
import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.core.api.AuthApiFactory;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.manager.AuthDataManager;
import com.obvedex.authentication.core.manager.AuthManager;
import com.obvedex.authentication.core.manager.AuthSessionTimeoutManager;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.manager.AutoLoginManager;
import com.obvedex.authentication.core.manager.EnvironmentManager;
import com.obvedex.authentication.core.manager.FingerprintManager;
import com.obvedex.authentication.core.manager.PinManager;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthEncryptionHelper;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AuthUtils;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.core.util.FingerprintHelper;
import com.obvedex.authentication.core.util.SystemTimeWrapper;
import com.obvedex.authentication.core.util.UserAgentVersionHeaderInterceptor;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

public class AuthModule {

    /**
     * Name of the preferences file opened in provideSharedPreferences and shared by the helpers
     * and managers that take SharedPreferences.
     */
    public static final String AUTH_PREFERENCES_FILE = "com.obvedex.authentication.core.preferences";
    public static final String HOST_PREFERENCES_FILE = "com.obvedex.authentication.core.host.preferences";
    private AuthConfig mConfig;
    private long mSessionTimeout;

    AuthModule(AuthConfig config) {
        mConfig = config;
        // Read once here; the raw integer goes unchanged to AuthSessionTimeoutManager in
        // provideSessionTimeoutManager.
        mSessionTimeout = config.getApplication().getResources().getInteger(R.integer.xa_session_timeout);
    }

    AuthConfig provideAuthConfig() {
        return mConfig;
    }


    Context provideApplicationContext() {
        return mConfig.getApplication();
    }

    AuthMessenger provideAuthMessenger() {
        return new AuthMessenger();
    }

    AuthUtility provideAuthUtils(AuthErrorReceiver authErrorReceiver) {
        return new AuthUtils(mConfig, authErrorReceiver);
    }

    ObjectMapper provideObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // With this off, response bodies carrying fields that the model classes lack still
        // deserialize instead of failing the Single.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        // Logs headers and full bodies, but the logger only joins the client when the config
        // enables logging.
        logger.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logger;
    }

    OkHttpClient provideOkHttpClient(
            HttpLoggingInterceptor logger,
            UserAgentVersionHeaderInterceptor userAgentVersionHeaderInterceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Added first, so it runs before the logger; logged requests therefore already include
        // whatever this interceptor adds.
        client.addInterceptor(userAgentVersionHeaderInterceptor);
        if (mConfig.isLoggingEnabled()) {
            client.addInterceptor(logger);
        }

        return client.build();
    }

    AutoLoginHelper provideAutoLoginHelper(AuthEncryptionHelper encryptionHelper, AuthErrorReceiver failureManager) {
        // The helper's constructor takes the error receiver first and the encryption helper
        // second, the reverse of this method's parameters.
        return new AutoLoginHelper(failureManager, encryptionHelper);
    }

    AuthEncryptionHelper provideEncryptionHelper(SharedPreferences preferences, AuthErrorReceiver errorReceiver) {
        return new AuthEncryptionHelper(preferences, errorReceiver);
    }

    FingerprintHelper provideFingerprintHelper(SharedPreferences preferences, AuthErrorReceiver errorReceiver) {
        return new FingerprintHelper(preferences, errorReceiver);
    }

    AuthErrorReceiver provideErrorReceiver() {
        // A configured receiver wins; otherwise the anonymous receiver below makes every reported
        // error a no-op.
        if (mConfig.getErrorReceiver() != null) {
            return mConfig.getErrorReceiver();
        }
        return new AuthErrorReceiver() {
            @Override
            public void onAuthError(String message, String extra, Throwable throwable) {
                // Errors are ignored when no receiver is configured
            }
        };
    }

    HostUrlContract.HostUrlProvider provideHostUrlProvider(Context appContext) {
        // The provider is built from the application context rather than an activity.
        return new EnvironmentManager(appContext);
    }

    AuthContract.AuthProvider provideAuthProvider(AuthManager authManager) {
        // Returns the same AuthManager it is given, so AuthProvider and the Authenticator below
        // are both that manager under different interfaces.
        return authManager;
    }

    Authenticator provideAuthenticator(AuthManager authManager) {
        return authManager;
    }

    SharedPreferences provideSharedPreferences(Context appContext) {
        // Private mode limits the file to this app; the preferences object feeds the encryption
        // and fingerprint helpers and the data, PIN, fingerprint and auto-login managers.
        return appContext.getSharedPreferences(AUTH_PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    AutoLoginManager provideAutoLoginManager(
            SharedPreferences preferences,
            AuthDataManager dataManager,
            AuthUtility authUtils,
            AutoLoginHelper helper,
            AuthMessenger authMessenger) {
        return new AutoLoginManager(preferences, dataManager, authUtils,helper, authMessenger);
    }

    PinManager providePinManager(
            SharedPreferences preferences,
            AuthDataManager dataManager,
            AuthUtility authUtils) {
        // PIN and fingerprint managers take the same three dependencies: preferences, the data
        // manager and the utilities.
        return new PinManager(preferences, dataManager, authUtils);
    }

    FingerprintManager provideFingerprintManager(
            SharedPreferences preferences,
            AuthDataManager dataManager,
            AuthUtility authUtils) {
        return new FingerprintManager(preferences, dataManager, authUtils);
    }

    AuthDataManager provideDataManager(
            Context context,
            AuthApiFactory authApiFactory,
            AuthUtility authUtils,
            SharedPreferences preferences) {

        return new AuthDataManager(
                context,
                authApiFactory,
                authUtils,
                preferences
        );
    }

    AuthApiFactory provideAuthApiFactory(
            ObjectMapper objectMapper,
            OkHttpClient client,
            HostUrlContract.HostUrlProvider urlProvider) {
        // Constructing the factory subscribes it to the URL provider, so each factory made here
        // follows host changes.
        return new AuthApiFactory(objectMapper, client, urlProvider);
    }
    SystemTimeWrapper provideSystemTimeWrapper() {
        return new SystemTimeWrapper();
    }
    AuthContract.SessionTimeoutManager provideSessionTimeoutManager(SystemTimeWrapper wrapper) {
        // The timeout read from resources in the constructor is passed on together with the time
        // wrapper.
        return new AuthSessionTimeoutManager(wrapper,mSessionTimeout);
    }

    AnalyticsManager provideAnalyticsManager() {
        return new AnalyticsManager();
    }
}
