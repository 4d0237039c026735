/*
 * Hosts the pin, fingerprint and password change screens in one container and leaves every
 * decision to an injected presenter. onCreate builds the UI component, injects the presenter,
 * binds this view and hands over the launch intent. Fragment callbacks, back presses and the
 * AuthActivity result are forwarded to the presenter. The presenter drives the screen back through
 * the View methods: it swaps fragments, shows dialogs and toasts, launches AuthActivity and
 * finishes with a result code. The session timeout counter is stopped while the activity is
 * started and restarted when it stops.
 */
package com.obvedex.authentication.ui.config;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.di.AuthLibrary;
import com.obvedex.authentication.ui.config.fingerprint.FingerprintChangeFragment;
import com.obvedex.authentication.ui.config.password.PasswordChangeFragment;
import com.obvedex.authentication.ui.config.pin.PinChangeFragment;
import com.obvedex.authentication.ui.di.DaggerUiComponent;
import com.obvedex.authentication.ui.di.UiComponent;
import com.obvedex.authentication.ui.di.UiModule;
import com.obvedex.authentication.ui.login.AuthActivity;

public class AuthConfigActivity extends AppCompatActivity
    implements AuthConfigActivityContract.View, PinChangeFragment.ChangePinListener,
    FingerprintChangeFragment.FingerprintChangeListener {

  /**
   * Matches the AuthActivity launch to its result in onActivityResult.
   */
  private static final int REQUEST_CODE_AUTH = 2891;
  private static final String FRAGMENT_PIN_CHANGE = "FRAGMENT_PIN_CHANGE";
  private static final String FRAGMENT_FINGERPRINT_CHANGE = "FRAGMENT_FINGERPRINT_CHANGE";
  private static final String FRAGMENT_PASSWORD_CHANGE = "FRAGMENT_PASSWORD_CHANGE";

  private ProgressDialog mProgressDialog;
  private String mCurrentFragmentTag = "";
  AuthConfigActivityContract.Presenter mPresenter;
  protected UiComponent mUiComponent;

  /**
   * Displays the fragment
   *
   * @param fragment the fragment to display
   * @param fragmentTag the tag that identifies the fragment that needs to be displayed
   */
  private void displayFragment(Fragment fragment, String fragmentTag) {

    // The tag is kept so resetChangePinLayout and resetFingerprintChangeFragment can find the
    // shown fragment later.
    mCurrentFragmentTag = fragmentTag;
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    if (TextUtils.isEmpty(mCurrentFragmentTag)) {
      fragmentTransaction.add(R.id.xa_auth_container, fragment, fragmentTag);
    } else {
      // replace removes whatever fragment is already in the container before adding the new one.
      fragmentTransaction.replace(R.id.xa_auth_container, fragment, fragmentTag);
    }
    fragmentTransaction.show(fragment);
    fragmentTransaction.commit();
  }

  @Override
  public void closeAuthConfigWithFailure(int responseCode) {
    Intent intent = new Intent();
    // The code is sent twice, as the result code and as the auth_result_key extra, so the caller
    // can read it from either.
    intent.putExtra("auth_result_key", responseCode);
    setResult(responseCode, intent);
    finish();
  }

  @Override
  public void closeWithResultCode(int responseCode) {
    // No data intent is attached, unlike closeAuthConfigWithFailure.
    setResult(responseCode);
    finish();
  }

  @Override
  public void dismissProgressDialog() {
    // The dialog exists only after showProgressDialog has run, so an early dismiss call is a
    // no-op.
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }

  @Override
  public void displayAuthActivity() {
    Intent intent = new Intent(this, AuthActivity.class);
    // Keeps the login screen out of the recent apps list.
    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    startActivityForResult(intent, REQUEST_CODE_AUTH);
  }

  @Override
  public void displayChangePinFragment() {
    displayFragment(new PinChangeFragment(), FRAGMENT_PIN_CHANGE);
  }

  @Override
  public void displayChangeFingerprintFragment() {
    displayFragment(new FingerprintChangeFragment(), FRAGMENT_FINGERPRINT_CHANGE);
  }

  @Override
  public void displayPasswordChangeFragment() {
    displayFragment(new PasswordChangeFragment(), FRAGMENT_PASSWORD_CHANGE);
  }

  @Override
  public void end() {
    finish();
  }

  @Override
  public UiComponent getUiComponent() {
    return mUiComponent;
  }

  protected UiComponent initializeInjector() {
    // Protected so a subclass can supply its own component; the UI module gets the base context
    // and depends on the library's shared auth component.
    return DaggerUiComponent.builder().uiModule(new UiModule(getBaseContext()))
        .authComponent(AuthLibrary.getAuthComponent()).build();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results for other request codes are not passed to the presenter.
    if (requestCode == REQUEST_CODE_AUTH) {
      mPresenter.onAuthActivityReturn(resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // super is not called, so the activity closes only when the presenter calls end or one of the
    // close methods.
    mPresenter.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xa_activity_auth);
    // Injection must come before bindView and onCreate, because mPresenter is set only by inject.
    mUiComponent = initializeInjector();
    mUiComponent.inject(this);
    mPresenter.bindView(this);
    mPresenter.onCreate(getIntent());
  }

  @Override
  protected void onDestroy() {
    // mPresenter is null if onCreate did not reach injection.
    if (mPresenter != null) {
      mPresenter.unbindView(this);
    }
    super.onDestroy();
  }

  @Override
  public void onFingerprintCancelSetup() {
    mPresenter.cancelVerification();
  }

  @Override
  public void onFingerprintFatalError(Exception e) {
    mPresenter.fatalFingerprintError(e);
  }

  @Override
  public void onFingerprintKeyPermanentlyInvalidated(Exception e) {
    // A permanently invalidated key is reported to the presenter as a fatal fingerprint error, the
    // same as onFingerprintFatalError.
    mPresenter.fatalFingerprintError(e);
  }

  @Override
  public void onFingerprintPinSubmitForChange(String pin) {
    mPresenter.changeFingerprint(pin);
  }

  @Override
  public void onPinChangeCancelled() {
    mPresenter.cancelChangePin();
  }

  @Override
  public void onPinSubmitForChange(String pin) {
    mPresenter.changePin(pin);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The counter is paused while the screen is visible.
    mPresenter.stopSessionTimeoutCounter();
  }

  @Override
  protected void onStop() {
    // Runs before super.onStop so the counter starts as soon as the screen leaves the foreground.
    mPresenter.startSessionTimeoutCounter();
    super.onStop();
  }

  @Override
  public void resetChangePinLayout() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
    // A missing fragment gives null, which fails instanceof, so nothing happens if no pin fragment
    // is shown.
    if (fragment instanceof PinChangeFragment) {
      ((PinChangeFragment) fragment).resetPinState();
    }
  }

  @Override
  public void resetFingerprintChangeFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
    // Nothing happens unless the fragment under the current tag is a FingerprintChangeFragment.
    if (fragment instanceof FingerprintChangeFragment) {
      ((FingerprintChangeFragment) fragment).resetFingerprintChangeLayout();
    }
  }

  @Override
  public void showMessage(int errorMessageId) {
    Toast.makeText(this, errorMessageId, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showMessage(String errorMessage) {
    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showProgressDialog(int messageId, boolean cancellable) {
    // The dialog is indeterminate, and only the newest one is held for dismissProgressDialog.
    mProgressDialog = ProgressDialog.show(this, null, getString(messageId),
        true, cancellable);
  }

}
