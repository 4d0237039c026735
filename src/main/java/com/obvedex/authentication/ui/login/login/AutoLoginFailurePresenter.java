/*
 * Reacts to the failure screen's taps by calling back into the bound view, reading the saved pin
 * for retries and formatting the forget-user label from the login name; every action needs a bound
 * view.
 */
package com.obvedex.authentication.ui.login.login;

import android.content.Context;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.error.AuthErrorReceiver;
import com.obvedex.authentication.core.util.AutoLoginHelper;

/**
 * Handler of {@link AutoLoginFailureFragment} business logic
 */
public class AutoLoginFailurePresenter implements AutoLoginFailureContract.Presenter {

    private AutoLoginFailureContract.View mView;

    /**
     * Package-private so the members injector can assign these four dependencies after
     * construction.
     */
    Context mContext;
    AuthContract.AuthProvider mAuthProvider;
    AutoLoginHelper mAutoLoginHelper;
    AuthErrorReceiver mErrorReceiver;

    public AutoLoginFailurePresenter() {
    }

    @Override
    public void forgetUser() {
        mView.onForgetUser();
    }

    @Override
    public void retryLogin() {
        // Any exception, from pin retrieval or from the view's retry callback, is reported as
        // error xa_1201 rather than thrown.
        try {
            String pin = mAutoLoginHelper.retrieveAutoLoginPin();
            mView.onRetryAutoLogin(pin);
        } catch (Exception e) {
            mErrorReceiver.onAuthError("xa_1201", "Failure to retrieve pin", e);
        }
    }

    @Override
    public void setupForgetButtonTextWithLoginUsername() {
        // For a template Forget %s and login name user1 the label becomes Forget user1.
        String formattedMessage = String.format(mContext.getResources().getString(R.string.xa_forget_user), mAuthProvider.getUserLoginName());
        mView.setForgetUserText(formattedMessage);
    }

    @Override
    public void bindView(AutoLoginFailureContract.View view) {
        mView = view;
    }

    @Override
    public void unbindView(AutoLoginFailureContract.View view) {
        mView = null;
    }
}
