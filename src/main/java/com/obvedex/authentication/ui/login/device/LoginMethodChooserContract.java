/*
 * MVP contract for the login method chooser. The view reports clicks and lifecycle to the
 * presenter, and the presenter drives the view by choosing which auth methods to show, opening the
 * bottom sheet with option flags, or asking it to navigate to another screen.
 */
package com.obvedex.authentication.ui.login.device;

import com.obvedex.authentication.ui.mvp.MvpContract;

public interface LoginMethodChooserContract {
  interface Presenter extends MvpContract.Presenter<View> {
    void onPasswordSelected();

    void onFingerprintClicked();

    void onAutoLoginClicked();

    void onOtherOptionsClicked();

    void onPinClicked();

    void onCloseClicked();

    void onResume();
  }

  interface View extends MvpContract.View {
    void displayLoginFragment();

    void onPasswordSelected();

    void openBottomSheet(int authOptions);

    void onAutoLoginPinSubmitForLogin(String pin);

    void displayPinCreateFragment();

    void displayFingerprintCreateFragment();

    void showSecurityCodeAsPrimaryAuthMethod();

    void showSecondaryCodeAsSecondaryAuthMethod();

    void showFingerprintAsSecondaryAuthMethod();

    void showAutoLoginAsPrimaryAuthMethod();

    void hideSecondaryAuthMethod();
  }
}
