/*
 * Lists the objects that can receive injection: each inject method takes a dialog, fragment or
 * activity that already exists and fills the members it marks for injection. Injection only sets
 * members and creates nothing, so a screen must call its matching inject method before it reads
 * any of them.
 */
package com.obvedex.authentication.ui.di;

import com.obvedex.authentication.ui.config.AuthConfigActivity;
import com.obvedex.authentication.ui.config.fingerprint.FingerprintChangeDialog;
import com.obvedex.authentication.ui.login.AuthActivity;
import com.obvedex.authentication.ui.login.AuthFragment;
import com.obvedex.authentication.ui.login.auto.AutoLoginFragment;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserFragment;
import com.obvedex.authentication.ui.login.fingerprint.create.FingerprintCreateDialog;
import com.obvedex.authentication.ui.login.fingerprint.login.FingerprintLoginDialog;
import com.obvedex.authentication.ui.login.login.AutoLoginFailureFragment;
import com.obvedex.authentication.ui.login.login2sa.Login2saFragment;
import com.obvedex.authentication.ui.login.pin.create.PinCreateFragment;
import com.obvedex.authentication.ui.login.pin.pinlogin.PinLoginFragment;

/**
 * Each screen type has its own overload, and the overload is chosen by the argument's static type.
 * A subclass passed as its parent type would only get the parent's members.
 */
@AuthLibraryUIScope
public interface UiComponent {

    //dialogs
    void inject(FingerprintCreateDialog fingerprintCreateDialog);
    void inject(FingerprintLoginDialog fingerprintLoginDialog);

    // Fragments
    void inject(AutoLoginFailureFragment autoLoginFailureFragment);
    void inject(AutoLoginFragment autoLoginFragment);
    void inject(LoginMethodChooserFragment loginMethodChooserFragment);
    void inject(PinCreateFragment pinCreateFragment);
    void inject(PinLoginFragment pinLoginFragment);
    void inject(Login2saFragment login2saFragment);
    void inject(AuthFragment authFragment);

    // activities
    void inject(AuthActivity authActivity);
    void inject(AuthConfigActivity authConfigActivity);

    // Dialogs
    void inject(FingerprintChangeDialog fingerprintChangeDialog);

}
