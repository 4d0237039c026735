/*
 * Declares one callback for each screen view and for each valid screen-and-action pair in the
 * login flow; AnalyticsManager picks exactly one of these per listener for every valid notify
 * call, so a direct implementation must provide all of them.
 */
package com.obvedex.authentication.core.analytics;

public interface AnalyticsListener {
    void onWelcomeScreenViewed();

    /**
     * Fired only for START_LOGIN on WELCOME, the single action that screen accepts.
     */
    void onWelcomeScreenStartLoginWithXeroAccountButton();

    void onPasswordScreenViewed();

    void onPasswordScreenLoginButtonClicked();

    void onPasswordScreenLoginCancelledWithBackButton();

    void onPasswordScreenLoginCancelledWithXButton();

    void onIndoctrinationScreenViewed();

    void onIndoctrinationScreenAutoLoginSelected();

    void onIndoctrinationScreenPasswordSelected();

    void onIndoctrinationScreenFingerprintSelected();

    void onIndoctrinationScreenSecurityCodeSelected();

    void onIndoctrinationScreenOtherOptionsMenuClicked();

    void onIndoctrinationScreenLoginCancelledWithXButton();

    void onSecurityCodeSetupScreenViewed();

    /**
     * SUBMIT_PIN on SECURITY_CODE_SETUP reaches this method, while CONFIRM on that screen reaches
     * the next one.
     */
    void onSecurityCodeSetupScreenPINSubmitted();

    void onSecurityCodeSetupScreenPINConfirmed();

    void onSecurityCodeSetupScreenSetupCancelledWithBackButton();

    void onSecurityCodeSetupScreenSetupCancelledWithCancelButton();

    void onSecurityCodeScreenViewed();

    /**
     * Called for CONFIRM on SECURITY_CODE; there is no separate PIN action for this screen.
     */
    void onSecurityCodeScreenPINEntered();

    void onSecurityCodeScreenLoginCancelledUsingBackButton();

    void onSecurityCodeScreenForgotButtonClicked();

    void onFingerprintSetupScreenViewed();

    void onFingerprintSetupScreenFingerprintConfirmed();

    void onFingerprintSetupScreenCancelledWithBackButton();

    void onFingerprintSetupScreenCancelledWithCancelButton();

    void onFingerprintScreenViewed();

    void onFingerprintScreenFingerprintConfirmed();

    void onFingerprintScreenLoginCancelledUsingBackButton();

    void onFingerprintScreenForgotButtonClicked();

    void onReturnPasswordScreenViewed();

    void onReturnPasswordScreenLoginButtonClicked();

    void onReturnPasswordScreenLoginCancelledUsingBackButton();

    void onReturnPasswordScreenLoginCancelledUsingXButton();

    void onAutoLoginScreenViewed();

    /**
     * Fired for CONFIRM on AUTO_LOGIN.
     */
    void onAutoLogin();
}
