/*
 * Auto-login MVP contract: after onCreated the presenter either hands the view a pin or reports
 * invalidated keys.
 */
package com.obvedex.authentication.ui.login.auto;

import com.obvedex.authentication.ui.mvp.MvpContract;

public interface AutoLoginContract {
  interface Presenter extends MvpContract.Presenter<View> {
    void onCreated();
  }

  interface View extends MvpContract.View {
    void doAutoLogin(String pin);

    void onAutoLoginKeysInvalidated();
  }
}
