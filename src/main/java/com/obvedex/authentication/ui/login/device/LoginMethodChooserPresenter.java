/*
 * Presenter for the login-method chooser screen. Besides the bound view it keeps only four
 * collaborators, and it turns each user action into a view call. Selection actions first publish
 * the chosen method through the messenger. bindView must come before any action or onResume,
 * because every handler calls into the view; unbindView clears it. onResume picks the primary and
 * secondary methods the view shows from two flags: fingerprint usability and provider auto-login
 * support.
 */
package com.obvedex.authentication.ui.login.device;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.manager.Authenticator;
import com.obvedex.authentication.core.messaging.AuthMessenger;
import com.obvedex.authentication.core.util.AutoLoginHelper;

public class LoginMethodChooserPresenter implements LoginMethodChooserContract.Presenter {
    /**
     * Set by bindView and cleared by unbindView; the only mutable state in this presenter.
     */
    private LoginMethodChooserContract.View view;
    private final Authenticator mAuthenticator;
    private final AuthContract.AuthProvider mAuthProvider;
    private final AutoLoginHelper mAutoLoginHelper;
    private final AuthMessenger mAuthMessenger;

    public LoginMethodChooserPresenter(Authenticator authenticator,
                                       AuthContract.AuthProvider authProvider,
                                       AutoLoginHelper autoLoginHelper,
                                       AuthMessenger authMessenger) {
        this.mAuthenticator = authenticator;
        this.mAuthProvider = authProvider;
        this.mAutoLoginHelper = autoLoginHelper;
        this.mAuthMessenger = authMessenger;
    }

    @Override
    public void onAutoLoginClicked() {
        // The AUTO_LOGIN selection event goes out before the pin is created, so it is published
        // even when pin creation then fails and the generic error message is shown.
        mAuthMessenger.publishAuthMethodSelectionEvent(AuthContract.AuthMethod.AUTO_LOGIN);
        try {
            String pin = mAutoLoginHelper.createAutoLoginPin();
            view.onAutoLoginPinSubmitForLogin(pin);
        } catch (Exception e) {
            view.showMessage(R.string.xa_error_generic);
        }
    }

    @Override
    public void onCloseClicked() {
        // Order: CANCELED is published, the session is logged out, then the view returns to the
        // login fragment.
        mAuthMessenger.publishAuthMethodSelectionEvent(AuthContract.AuthMethod.CANCELED);
        //logout user
        mAuthenticator.logout();
        view.displayLoginFragment();
    }

    @Override
    public void onFingerprintClicked() {
        mAuthMessenger.publishAuthMethodSelectionEvent(AuthContract.AuthMethod.FINGERPRINT);
        view.displayFingerprintCreateFragment();
    }

    @Override
    public void onOtherOptionsClicked() {
        // The view receives 3 when fingerprint can be used and 2 otherwise; opening the sheet
        // publishes no selection event.
        int options = mAuthenticator.canUseFingerprint() ? 3 : 2;
        view.openBottomSheet(options);
    }

    @Override
    public void onPasswordSelected() {
        mAuthMessenger.publishAuthMethodSelectionEvent(AuthContract.AuthMethod.PASSWORD);
        view.onPasswordSelected();
    }

    @Override
    public void onPinClicked() {
        mAuthMessenger.publishAuthMethodSelectionEvent(AuthContract.AuthMethod.PIN);
        view.displayPinCreateFragment();
    }

    @Override
    public void onResume() {
        // Auto login is primary only when the provider supports it; otherwise the security code
        // is. Fingerprint, when it can be used, is secondary either way.
        if (mAuthenticator.canUseFingerprint() && mAuthProvider.isAutoLoginSupported()) {
            view.showAutoLoginAsPrimaryAuthMethod();
            view.showFingerprintAsSecondaryAuthMethod();
        } else if (mAuthProvider.isAutoLoginSupported()) {
            view.showAutoLoginAsPrimaryAuthMethod();
            view.showSecondaryCodeAsSecondaryAuthMethod();
        } else if (mAuthenticator.canUseFingerprint()) {
            view.showSecurityCodeAsPrimaryAuthMethod();
            view.showFingerprintAsSecondaryAuthMethod();
        } else {
            view.showSecurityCodeAsPrimaryAuthMethod();
            view.hideSecondaryAuthMethod();
        }
    }

    @Override
    public void bindView(LoginMethodChooserContract.View view) {
        this.view = view;
    }

    @Override
    public void unbindView(LoginMethodChooserContract.View view) {
        this.view = null;
    }
}
