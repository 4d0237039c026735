/*
 * Screen that logs in automatically with no user input. On create it is injected, binds itself to
 * the presenter and triggers onCreated, and whatever the presenter decides is forwarded to the
 * host's listener. The listener comes from the attaching context and is swapped for a no-op stub
 * on detach, so late callbacks are dropped instead of reaching a departed host.
 */
package com.obvedex.authentication.ui.login.auto;

import android.content.Context;
import android.os.Bundle;

import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.ui.login.AuthFragment;

/**
 * Auto login - starts logging in automatically once created.
 */
public class AutoLoginFragment extends AuthFragment implements AutoLoginContract.View {

  /**
   * No-op listener installed after detach so calls on listener never hit null.
   */
  private static AutoLoginFragmentListener sStubListener = new AutoLoginFragmentListener() {
    @Override public void onAutoLogin(String pin) {
    }

    @Override public void onAutoLoginKeysInvalidated() {
    }
  };

  private AutoLoginFragmentListener listener;
  protected AutoLoginContract.Presenter presenter;

  @Override public void doAutoLogin(String pin) {
    analyticsManager.notifyAction(AnalyticsScreen.AUTO_LOGIN, AnalyticsAction.CONFIRM);
    listener.onAutoLogin(pin);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    listener = getInstanceOfOrException(AutoLoginFragmentListener.class, context);
  }

  @Override public void onAutoLoginKeysInvalidated() {
    listener.onAutoLoginKeysInvalidated();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come first because presenter is null until then, and the view is bound before
    // onCreated because the presenter calls back into it synchronously.
    getComponent().inject(this);
    presenter.bindView(this);
    presenter.onCreated();
    analyticsManager.notifyScreen(AnalyticsScreen.AUTO_LOGIN);
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = sStubListener;
  }

  public interface AutoLoginFragmentListener {
    void onAutoLogin(String pin);

    void onAutoLoginKeysInvalidated();
  }
}
