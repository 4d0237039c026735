/*
 * Lists the user actions AnalyticsManager.notifyAction accepts; whether an action is valid depends
 * on the screen it is paired with.
 */
package com.obvedex.authentication.core.analytics;

public enum AnalyticsAction {
    START_LOGIN,
    CANCEL,
    CANCEL_WITH_BACK_BUTTON,
    CONFIRM,
    FORGOT_BUTTON,
    SEL_AUTO_LOGIN,
    SEL_FINGERPRINT,
    SEL_SECURITY_CODE,
    SEL_PASSWORD,
    SEL_OTHER_OPTIONS,
    SUBMIT_PIN
}
