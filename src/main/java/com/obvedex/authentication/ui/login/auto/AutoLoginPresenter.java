/*
 * Decides the auto-login outcome once a view is bound. It reads the stored pin and passes it to
 * the view, and on any exception logs out and tells the view the keys were invalidated.
 */
package com.obvedex.authentication.ui.login.auto;

import com.obvedex.authentication.core.manager.AutoLoginManager;
import com.obvedex.authentication.core.util.AutoLoginHelper;

/**
 * Auto login - retrieves the stored pin and hands it to the view, or logs out if it is unavailable.
 */
public class AutoLoginPresenter implements AutoLoginContract.Presenter {

  private final AutoLoginHelper autoLoginHelper;
  private final AutoLoginManager autoLoginManager;
  private AutoLoginContract.View view;

  public AutoLoginPresenter(AutoLoginHelper autoLoginHelper, AutoLoginManager autoLoginManager) {
    this.autoLoginHelper = autoLoginHelper;
    this.autoLoginManager = autoLoginManager;
  }

  @Override public void onCreated() {
    try {
      String pin = autoLoginHelper.retrieveAutoLoginPin();
      view.doAutoLogin(pin);
    } catch (Exception e) {
      autoLoginManager.logout();
      view.onAutoLoginKeysInvalidated();
    }
  }

  @Override public void bindView(AutoLoginContract.View view) {
    this.view = view;
  }

  @Override public void unbindView(AutoLoginContract.View view) {
    this.view = null;
  }
}
