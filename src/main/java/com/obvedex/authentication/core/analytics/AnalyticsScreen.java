/*
 * Names each login-flow screen that AnalyticsManager can report as viewed or pair with an action.
 */
package com.obvedex.authentication.core.analytics;

public enum AnalyticsScreen {
    WELCOME,
    PASSWORD,
    INDOCTRINATION,
    SECURITY_CODE_SETUP,
    SECURITY_CODE,
    FINGERPRINT_SETUP,
    FINGERPRINT,
    RETURN_PASSWORD,
    AUTO_LOGIN
}
