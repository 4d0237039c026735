/*
 * Dispatches login-flow analytics to every registered AnalyticsListener: notifyScreen turns a
 * screen into its viewed callback, and notifyAction turns a screen-and-action pair into the one
 * matching callback. Each screen has its own handler whose switch lists the actions valid there,
 * and any other action falls to a default that calls logInvalidAction instead of a listener.
 * Listeners live in one list shared by add, remove and both notify methods, and are called in the
 * order they were added.
 */
package com.obvedex.authentication.core.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();
    /**
     * Registration order is call order, and duplicates are kept, so one listener added twice gets
     * every callback twice. Adding or removing a listener from inside a callback changes the list
     * while it is iterated, which makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    private final List<AnalyticsListener> mListeners = new ArrayList<>();

    /**
     * Valid actions for FINGERPRINT are back, forgot and confirm; CANCEL, for example, goes to the
     * default here, unlike on FINGERPRINT_SETUP where it means the cancel button.
     */
    private void handleFingerprintAction(final AnalyticsAction action, final AnalyticsListener listener) {
        switch (action) {
            case CANCEL_WITH_BACK_BUTTON:
                listener.onFingerprintScreenLoginCancelledUsingBackButton();
                break;
            case FORGOT_BUTTON:
                listener.onFingerprintScreenForgotButtonClicked();
                break;
            case CONFIRM:
                listener.onFingerprintScreenFingerprintConfirmed();
                break;
            default:
                logInvalidAction(action, AnalyticsScreen.FINGERPRINT);
        }
    }

    /**
     * FINGERPRINT_SETUP has no forgot button, so FORGOT_BUTTON lands in the default branch, while
     * CANCEL and CANCEL_WITH_BACK_BUTTON stay distinct callbacks.
     */
    private void handleFingerprintSetupAction(final AnalyticsAction action, final AnalyticsListener listener) {
        switch (action) {
            case CANCEL_WITH_BACK_BUTTON:
                listener.onFingerprintSetupScreenCancelledWithBackButton();
                break;
            case CONFIRM:
                listener.onFingerprintSetupScreenFingerprintConfirmed();
                break;
            case CANCEL:
                listener.onFingerprintSetupScreenCancelledWithCancelButton();
                break;
            default:
                logInvalidAction(action, AnalyticsScreen.FINGERPRINT_SETUP);
        }
    }

    /**
     * Each SEL_ action maps to its matching selection callback and CANCEL maps to the X button;
     * CONFIRM, for example, has no case and reaches the default.
     */
    private void handleIndoctrinationScreenAction(final AnalyticsAction action, final AnalyticsListener listener) {
        switch (action) {
            case CANCEL:
                listener.onIndoctrinationScreenLoginCancelledWithXButton();
                break;
            case SEL_AUTO_LOGIN:
                listener.onIndoctrinationScreenAutoLoginSelected();
                break;
            case SEL_FINGERPRINT:
                listener.onIndoctrinationScreenFingerprintSelected();
                break;
            case SEL_SECURITY_CODE:
                listener.onIndoctrinationScreenSecurityCodeSelected();
                break;
            case SEL_PASSWORD:
                listener.onIndoctrinationScreenPasswordSelected();
                break;
            case SEL_OTHER_OPTIONS:
                listener.onIndoctrinationScreenOtherOptionsMenuClicked();
                break;
            default:
                logInvalidAction(action, AnalyticsScreen.INDOCTRINATION);
                break;
        }
    }

    /**
     * On PASSWORD, CONFIRM means the login button and CANCEL the X button; FORGOT_BUTTON is not
     * valid here.
     */
    private void handlePasswordScreenAction(final AnalyticsAction action, final AnalyticsListener listener) {
        switch (action) {
            case CANCEL_WITH_BACK_BUTTON:
                listener.onPasswordScreenLoginCancelledWithBackButton();
                break;
            case CONFIRM:
                listener.onPasswordScreenLoginButtonClicked();
                break;
            case CANCEL:
                listener.onPasswordScreenLoginCancelledWithXButton();
                break;
            default:
                logInvalidAction(action, AnalyticsScreen.PASSWORD);
        }
    }

    /**
     * Accepts the same actions as the password screen but routes them to the return-password
     * callbacks, so passing the wrong screen constant records the event under the other screen.
     */
    private void handleReturnPasswordAction(final AnalyticsAction action, final AnalyticsListener listener) {
        switch (action) {
            case CANCEL_WITH_BACK_BUTTON:
                listener.onReturnPasswordScreenLoginCancelledUsingBackButton();
                break;
            case CONFIRM:
                listener.onReturnPasswordScreenLoginButtonClicked();
                break;
            case CANCEL:
                listener.onReturnPasswordScreenLoginCancelledUsingXButton();
                break;
            default:
                logInvalidAction(action, AnalyticsScreen.RETURN_PASSWORD);
        }
    }

    /**
     * On SECURITY_CODE, CONFIRM reports that a PIN was entered; CANCEL has no case here and falls
     * to the default.
     */
    private void handleSecurityCodeAction(final AnalyticsAction action, final AnalyticsListener listener) {
        switch (action) {
            case CANCEL_WITH_BACK_BUTTON:
                listener.onSecurityCodeScreenLoginCancelledUsingBackButton();
                break;
            case FORGOT_BUTTON:
                listener.onSecurityCodeScreenForgotButtonClicked();
                break;
            case CONFIRM:
                listener.onSecurityCodeScreenPINEntered();
                break;
            default:
                logInvalidAction(action, AnalyticsScreen.SECURITY_CODE);
        }
    }


    /**
     * The only handler accepting SUBMIT_PIN: for example, SUBMIT_PIN then CONFIRM on this screen
     * fires onSecurityCodeSetupScreenPINSubmitted and then onSecurityCodeSetupScreenPINConfirmed.
     */
    private void handleSecurityCodeSetupAction(final AnalyticsAction action, final AnalyticsListener listener) {
        switch (action) {
            case CANCEL_WITH_BACK_BUTTON:
                listener.onSecurityCodeSetupScreenSetupCancelledWithBackButton();
                break;
            case CONFIRM:
                listener.onSecurityCodeSetupScreenPINConfirmed();
                break;
            case CANCEL:
                listener.onSecurityCodeSetupScreenSetupCancelledWithCancelButton();
                break;
            case SUBMIT_PIN:
                listener.onSecurityCodeSetupScreenPINSubmitted();
                break;
            default:
                logInvalidAction(action, AnalyticsScreen.SECURITY_CODE_SETUP);
                break;
        }
    }

    private void logInvalidAction(final AnalyticsAction action, final AnalyticsScreen screen) {
        String message = String.format("Invalid action (%s) for '%s'", action, screen);
    }

    /**
     * No null or duplicate check, so the same instance can be registered more than once.
     */
    public void addListener(final AnalyticsListener listener) {
        mListeners.add(listener);
    }

    /**
     * The screen switch runs inside the listener loop, so with no listeners nothing is dispatched
     * or checked, and an invalid pair triggers logInvalidAction once per listener. Switching on a
     * null screen throws NullPointerException, but only once there is a listener to loop over.
     */
    public void notifyAction(final AnalyticsScreen screen, final AnalyticsAction action) {
        for (AnalyticsListener listener : mListeners) {
            switch (screen) {
                case WELCOME:
                    // WELCOME and AUTO_LOGIN each accept a single action, checked inline with ==
                    // instead of a handler method; any other action, null included, goes to
                    // logInvalidAction.
                    if (action == AnalyticsAction.START_LOGIN) {
                        listener.onWelcomeScreenStartLoginWithXeroAccountButton();
                    } else {
                        logInvalidAction(action, AnalyticsScreen.WELCOME);
                    }
                    break;
                case PASSWORD:
                    handlePasswordScreenAction(action, listener);
                    break;
                case INDOCTRINATION:
                    handleIndoctrinationScreenAction(action, listener);
                    break;
                case SECURITY_CODE_SETUP:
                    handleSecurityCodeSetupAction(action, listener);
                    break;
                case SECURITY_CODE:
                    handleSecurityCodeAction(action, listener);
                    break;
                case FINGERPRINT_SETUP:
                    handleFingerprintSetupAction(action, listener);
                    break;
                case FINGERPRINT:
                    handleFingerprintAction(action, listener);
                    break;
                case RETURN_PASSWORD:
                    handleReturnPasswordAction(action, listener);
                    break;
                // Only CONFIRM is valid here and fires onAutoLogin; the view of this screen is
                // reported separately through notifyScreen.
                case AUTO_LOGIN:
                    if (action == AnalyticsAction.CONFIRM) {
                        listener.onAutoLogin();
                    } else {
                        logInvalidAction(action, AnalyticsScreen.AUTO_LOGIN);
                    }
                    break;
            }
        }
    }

    /**
     * Each of the nine screens maps to exactly one viewed callback with no action involved; there
     * is no default, as every AnalyticsScreen constant has a case.
     */
    public void notifyScreen(final AnalyticsScreen screen) {
        for (AnalyticsListener listener : mListeners) {
            switch (screen) {
                case WELCOME:
                    listener.onWelcomeScreenViewed();
                    break;
                case PASSWORD:
                    listener.onPasswordScreenViewed();
                    break;
                case INDOCTRINATION:
                    listener.onIndoctrinationScreenViewed();
                    break;
                case SECURITY_CODE_SETUP:
                    listener.onSecurityCodeSetupScreenViewed();
                    break;
                case SECURITY_CODE:
                    listener.onSecurityCodeScreenViewed();
                    break;
                case FINGERPRINT_SETUP:
                    listener.onFingerprintSetupScreenViewed();
                    break;
                case FINGERPRINT:
                    listener.onFingerprintScreenViewed();
                    break;
                case RETURN_PASSWORD:
                    listener.onReturnPasswordScreenViewed();
                    break;
                case AUTO_LOGIN:
                    listener.onAutoLoginScreenViewed();
                    break;
            }
        }
    }

    /**
     * Matches with equals rather than identity and stops after the first match, so a listener
     * added twice must be removed twice; a listener never added leaves the list unchanged.
     */
    public void removeListener(final AnalyticsListener listener) {
        for (Iterator<AnalyticsListener> iterator = mListeners.iterator(); iterator.hasNext(); ) {
            AnalyticsListener analyticsListener = iterator.next();
            if (analyticsListener.equals(listener)) {
                iterator.remove();
                break;
            }
        }
    }
}
