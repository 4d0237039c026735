/*
 * Pairs a view that passes forget-user and retry outcomes onward and shows a label with a
 * presenter that handles the taps.
 */
package com.obvedex.authentication.ui.login.login;

import com.obvedex.authentication.ui.mvp.MvpContract;

/**
 * Interface to define {@link AutoLoginFailureContract.Presenter} and {@link AutoLoginFailureContract.View}
 * interactions.
 */
public interface AutoLoginFailureContract {

    interface View extends MvpContract.View {
        void onForgetUser();

        /**
         * Takes the pin the presenter already retrieved for the retry.
         */
        void onRetryAutoLogin(String pin);

        void setForgetUserText(String string);

    }

    interface Presenter extends MvpContract.Presenter<View> {
        void forgetUser();

        void retryLogin();

        void setupForgetButtonTextWithLoginUsername();
    }
}
