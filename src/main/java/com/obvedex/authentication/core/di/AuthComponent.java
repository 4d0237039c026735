/*
 * Lists what the auth library exposes to the host app. AuthLibrary.getAuthComponent returns an
 * instance built around AuthModule, and each getter yields whatever the module supplies for that
 * type. AuthProvider and Authenticator both resolve to an AuthManager, because the module's
 * provider methods return their AuthManager argument unchanged.
 */
package com.obvedex.authentication.core.di;

import com.obvedex.authentication.core.AuthConfig;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.manager.AutoLoginManager;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AuthUtility;
import com.obvedex.authentication.core.util.AutoLoginHelper;
import com.obvedex.authentication.core.util.FingerprintHelper;
import com.obvedex.authentication.core.util.UserAgentVersionHeaderInterceptor;

public interface AuthComponent {

    /**
     * In the module this is an EnvironmentManager, and the AuthApiFactory listens to it for host
     * changes.
     */
    HostUrlContract.HostUrlProvider getHostUrlProvider();

    AuthMessenger getAuthMessenger();

    UserAgentVersionHeaderInterceptor getUserAgentVersionHeaderInterceptor();

    AuthContract.AuthProvider getAuthProvider();

    Authenticator getAuthenticator();

    AutoLoginManager getAutoLoginManager();

    AuthUtility getAuthUtils();

    AutoLoginHelper getAutoLoginHelper();

    FingerprintHelper getFingerprintHelper();

    AuthConfig getAuthConfig();

    AuthErrorReceiver getAuthErrorReceiver();

    AuthContract.SessionTimeoutManager getSessionTimeoutManager();

    AnalyticsManager getAnalyticsManager();
}
