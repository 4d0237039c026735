/*
 * Implements every AnalyticsListener callback as an empty body, so a subclass overrides only the
 * events it tracks and ignores the rest with no further code.
 */
package com.obvedex.authentication.core.analytics;

public class AnalyticsListenerAdapter implements AnalyticsListener {
    /**
     * Like every method here, does nothing unless overridden; notifyScreen(WELCOME) lands here for
     * each registered adapter.
     */
    public void onWelcomeScreenViewed() {
    }

    public void onWelcomeScreenStartLoginWithXeroAccountButton() {
    }

    public void onPasswordScreenViewed() {
    }

    public void onPasswordScreenLoginButtonClicked() {
    }

    public void onPasswordScreenLoginCancelledWithBackButton() {
    }

    /**
     * Reached by CANCEL on PASSWORD, whereas CANCEL_WITH_BACK_BUTTON reaches the back-button
     * method above.
     */
    public void onPasswordScreenLoginCancelledWithXButton() {
    }

    public void onIndoctrinationScreenViewed() {
    }

    public void onIndoctrinationScreenAutoLoginSelected() {
    }

    public void onIndoctrinationScreenPasswordSelected() {
    }

    public void onIndoctrinationScreenFingerprintSelected() {
    }

    public void onIndoctrinationScreenSecurityCodeSelected() {
    }

    public void onIndoctrinationScreenOtherOptionsMenuClicked() {
    }

    public void onIndoctrinationScreenLoginCancelledWithXButton() {
    }

    public void onSecurityCodeSetupScreenViewed() {
    }

    /**
     * Empty default for SUBMIT_PIN on SECURITY_CODE_SETUP; overriding only one of this and the
     * confirmed callback records just half of the setup sequence.
     */
    public void onSecurityCodeSetupScreenPINSubmitted() {
    }

    public void onSecurityCodeSetupScreenPINConfirmed() {
    }

    public void onSecurityCodeSetupScreenSetupCancelledWithBackButton() {
    }

    public void onSecurityCodeSetupScreenSetupCancelledWithCancelButton() {
    }

    public void onSecurityCodeScreenViewed() {
    }

    public void onSecurityCodeScreenPINEntered() {
    }

    public void onSecurityCodeScreenLoginCancelledUsingBackButton() {
    }

    public void onSecurityCodeScreenForgotButtonClicked() {
    }

    public void onFingerprintSetupScreenViewed() {
    }

    public void onFingerprintSetupScreenFingerprintConfirmed() {
    }

    public void onFingerprintSetupScreenCancelledWithBackButton() {
    }

    public void onFingerprintSetupScreenCancelledWithCancelButton() {
    }

    public void onFingerprintScreenViewed() {
    }

    public void onFingerprintScreenFingerprintConfirmed() {
    }

    public void onFingerprintScreenLoginCancelledUsingBackButton() {
    }

    /**
     * Reached by FORGOT_BUTTON on FINGERPRINT; the fingerprint setup screen has no forgot
     * callback.
     */
    public void onFingerprintScreenForgotButtonClicked() {
    }

    public void onReturnPasswordScreenViewed() {
    }

    public void onReturnPasswordScreenLoginButtonClicked() {
    }

    public void onReturnPasswordScreenLoginCancelledUsingBackButton() {
    }

    public void onReturnPasswordScreenLoginCancelledUsingXButton() {
    }

    public void onAutoLoginScreenViewed() {
    }

    /**
     * Reached only by CONFIRM on AUTO_LOGIN, separate from the viewed callback above it.
     */
    public void onAutoLogin() {
    }
}
