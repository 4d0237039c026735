/*
 * Defines the two sides of the login screen's model-view-presenter pairing. The view reports user
 * actions from its fragments to the Presenter, and the Presenter answers by calling View methods
 * that swap screens, reset entry layouts, show progress or messages, and finish. The
 * isCurrentFragment queries let the presenter branch on which screen is shown, for example when it
 * handles a back press.
 */
package com.obvedex.authentication.ui.login;

import android.os.Bundle;

import com.obvedex.authentication.ui.di.UiComponent;
import com.obvedex.authentication.ui.mvp.MvpContract;

public interface AuthActivityContract {

    /**
     * Parameterised with this contract's View, so the presenter works against the view methods
     * declared below.
     */
    interface Presenter extends MvpContract.Presenter<AuthActivityContract.View> {

        void onCustomEnvironmentSet(String url);

        void onEnvironmentConfigClick();

        void onEnvironmentSelected(int spinnerPosition);

        void onPasswordLogin();

        void verify2sa(String key);

        void createPin(String enteredPin);

        void doAutoLogin(String cachedUsername);

        /**
         * In the activity this is the shared target for several cancel actions, not only the
         * hardware back key.
         */
        void onBackPressed();

        /**
         * Receives the activity's saved state, which is null on a first launch.
         */
        void onCreate(Bundle savedInstanceState);

        void loginWithPin(String pin);

        void forgetPin();

        void login(String userId, String password);

        void createFingerprintPin(String pin);

        void onFingerprintFatalError(Throwable e);

        void onFingerprintPermanentlyInvalidated();

        void loginWithFingerprint(String pin);

        void onPasswordLoginClosed();

        void onUserRequestPasswordLogin();

        void onAutoLoginKeysInvalidated();

        void createAutoLoginPin(String pin);
    }

    interface View extends MvpContract.View {

        UiComponent getUiComponent();

        boolean isCurrentFragmentLogin();

        void resetPinLoginLayout();

        void displayLoginFragment();

        void displayPinCreateFragment();

        void displayPinLoginFragment();

        void setupDebugUserLoginPresetsLayout();

        void closeAuth();

        void setCustomHostTextDisplay(String customLoginHost);

        void closeSoftKeyboard();

        void set2saTitle(String str);

        /**
         * Overload that takes a string resource id instead of text.
         */
        void set2saTitle(int stringRes);

        void showDebugConfigLayouts();

        void setupDebugEnvironmentConfigLayout(String customLoginHost, int defaultHostUrlSelectedIndex);

        void displayDebugBranchEnvironment();

        void display2saLoginFragment();

        void display2saNotConfiguredDialog();

        void reset2saEntryLayout();

        void resetPinCreateLayout();

        /**
         * reason is passed unchanged to the login fragment along with the user id.
         */
        void displayLoginFragmentFromKeyInvalidation(String userId, int reason);

        boolean isCurrentFragmentPasswordLogin();

        boolean isCurrentFragmentFingerprintCreate();

        void resetFingerprintCreateFragment();

        void displayFingerprintLoginFragment();

        void resetFingerprintLoginLayout();

        boolean isCurrentFragment2sa();

        boolean isCurrentFragmentLoginMethodChooser();

        void displayLoginMethodChooserFragment();

        boolean isCurrentFragmentPinLogin();

        boolean isCurrentFragmentPinCreate();

        boolean isCurrentFragmentFingerprintLogin();

        void displayFingerprintCreateFragment();

        void displayAutoLoginFragment();

        void displayAutoLoginFailureFragment();

        void dismissProgressDialog();

        void display2saLockedNotice();

        /**
         * result becomes the activity's result code and is also put in the result intent.
         */
        void closeAuthWithFailure(int result);

        void displayPasswordLoginFragment(String userId);

        /**
         * messageId is a string resource; cancelable decides whether the user can dismiss the
         * dialog.
         */
        void showProgressDialog(int messageId, boolean cancelable);
    }
}
