/*
 * Runs the login flow as a single activity that holds one fragment at a time in the auth container
 * and passes fragment callbacks on to an injected presenter. The presenter steers navigation by
 * calling the display methods back. The tag of the shown fragment is kept in mCurrentFragmentTag,
 * so the isCurrentFragment checks and the reset and setup methods can look that fragment up and
 * act only when it has the expected type. Swaps asked for while the activity is not started are
 * held and replayed in onResume. The activity ends through closeAuth, closeAuthWithFailure or end.
 */
package com.obvedex.authentication.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;
import com.obvedex.authentication.R;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.di.AuthLibrary;
import com.obvedex.authentication.core.manager.AuthWatcher;
import com.obvedex.authentication.core.util.AuthUtils;
import com.obvedex.authentication.ui.di.DaggerUiComponent;
import com.obvedex.authentication.ui.di.UiComponent;
import com.obvedex.authentication.ui.di.UiModule;
import com.obvedex.authentication.ui.login.auto.AutoLoginFragment;
import com.obvedex.authentication.ui.login.device.LoginMethodChooserFragment;
import com.obvedex.authentication.ui.login.fingerprint.create.FingerprintCreateFragment;
import com.obvedex.authentication.ui.login.fingerprint.login.FingerprintLoginFragment;
import com.obvedex.authentication.ui.login.login.AutoLoginFailureFragment;
import com.obvedex.authentication.ui.login.login.LoginFragment;
import com.obvedex.authentication.ui.login.login.PasswordLoginFragment;
import com.obvedex.authentication.ui.login.login2sa.Login2saFragment;
import com.obvedex.authentication.ui.login.pin.create.PinCreateFragment;
import com.obvedex.authentication.ui.login.pin.pinlogin.PinLoginFragment;
import com.obvedex.authentication.ui.utils.OnBackButtonCapableFragment;
import com.obvedex.authentication.ui.utils.PresenterTextUtils;
import com.obvedex.authentication.ui.views.Environment;

import java.util.ArrayList;

/**
 * Implements the view side of the contract and each fragment's listener interface, so fragments
 * call into the activity and the activity calls the presenter.
 */
public class AuthActivity extends AppCompatActivity implements AuthActivityContract.View, LoginFragment
        .LoginListener, PinCreateFragment.PinCreateListener, PinLoginFragment.PinLoginListener,
        Login2saFragment.Verify2saListener, LoginFragment.EnvironmentConfigListener,
        FingerprintCreateFragment.FingerprintCreateListener, FingerprintLoginFragment
        .FingerprintLoginListener, LoginMethodChooserFragment.LoginMethodChooserFragmentListener,
        AutoLoginFragment.AutoLoginFragmentListener, AutoLoginFailureFragment.AutoLoginFailureListener,
        PasswordLoginFragment.PasswordLoginListener, AuthWatcher.NonAuthActivity {

    /**
     * Bundle key that keeps the current fragment tag across recreation; it is written in
     * onSaveInstanceState and read in onRestoreInstanceState.
     */
    private static final String EXTRA_CURRENT_TAG = AuthUtils.makeName(AuthActivity.class, "current-tag");

    /**
     * Each display method pairs a fragment with one of these tags, and every later lookup through
     * mCurrentFragmentTag finds the fragment by that tag.
     */
    private static final String TAG_FRAGMENT_LOGIN = AuthUtils.makeName(AuthActivity.class, "login");
    private static final String TAG_FRAGMENT_PASSWORD_LOGIN = AuthUtils.makeName(AuthActivity.class, "login-password");
    private static final String TAG_FRAGMENT_2SA = AuthUtils.makeName(AuthActivity.class, "2SA");
    private static final String TAG_FRAGMENT_PIN_CREATE = AuthUtils.makeName(AuthActivity.class, "pin-create");
    private static final String TAG_FRAGMENT_PIN_LOGIN = AuthUtils.makeName(AuthActivity.class, "pin-login");
    private static final String TAG_FRAGMENT_FINGERPRINT_CREATE = AuthUtils.makeName(AuthActivity.class,
                                                                                     "fingerprint-create");
    private static final String TAG_FRAGMENT_FINGERPRINT_LOGIN = AuthUtils.makeName(AuthActivity.class,
                                                                                    "fingerprint-login");
    private static final String TAG_FRAGMENT_LOGIN_METHOD_CHOOSER = AuthUtils.makeName(AuthActivity.class,
                                                                                       "login-method-chooser");
    private static final String TAG_AUTO_LOGIN = AuthUtils.makeName(AuthActivity.class, "auto-login");
    private static final String TAG_AUTO_LOGIN_FAILURE = AuthUtils.makeName(AuthActivity.class,
                                                                            "auto-login-failure");

    /**
     * Built lazily by getUiComponent; initializeInjector is protected, so a subclass can supply
     * another component.
     */
    protected UiComponent mUiComponent;
    /**
     * Supplies the environment list returned by getEnvironments.
     */
    HostUrlContract.HostUrlProvider mHostUrlProvider;
    /**
     * Set by the injection in injectThis before super.onCreate runs; the forwarding methods assume
     * it is non-null, while onDestroy still checks it.
     */
    AuthActivityContract.Presenter mPresenter;

    private ViewGroup mParentLayout;
    private ProgressDialog mProgressDialog;
    /**
     * Tag of the last fragment committed by displayFragment; it changes only when a commit
     * actually happens.
     */
    private String mCurrentFragmentTag = "";
    /**
     * Fragment and tag held by displayFragment while the activity is below STARTED, then replayed
     * and cleared in onResume; a second request made before then overwrites the first, so only the
     * last one is shown.
     */
    private String mPendingFragmentTag;
    private Fragment mPendingFragment;

    @Override
    public void cancel2sa() {
        // Cancelling 2SA goes to the same presenter call as a back press.
        mPresenter.onBackPressed();
    }

    @Override
    public void closeAuth() {
        // Reports RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void closeAuthWithFailure(int result) {
        Intent result_intent = new Intent();
        // The failure code is both the result code and an extra under auth_result_key, so the
        // caller can read it from either.
        result_intent.putExtra("auth_result_key", result);
        setResult(result, result_intent);
        finish();
    }

    @Override
    public void closeSoftKeyboard() {
        // Hiding the keyboard needs the window token of the focused view; when no view has focus,
        // nothing is hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) getBaseContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Guards calls made before showProgressDialog has ever run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void display2saLockedNotice() {
        Snackbar snackBar = Snackbar.make(mParentLayout, R.string.xa_2sa_locked_message, Snackbar.LENGTH_LONG);
        // The explicit 4000 ms duration replaces the LENGTH_LONG passed to make.
        snackBar.setDuration(4000);
        snackBar.getView()
                .setBackgroundColor(ContextCompat.getColor(this, R.color.xa_snackbar_background));
        snackBar.show();
    }

    @Override
    public void display2saLoginFragment() {
        displayFragment(new Login2saFragment(), TAG_FRAGMENT_2SA);
    }

    @Override
    public void display2saNotConfiguredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the OK button closes the dialog.
        builder.setCancelable(false);
        builder.setTitle(R.string.xa_2sa_not_configured_title);
        builder.setMessage(R.string.xa_2sa_not_configured_message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void displayAutoLoginFailureFragment() {
        displayFragment(new AutoLoginFailureFragment(), TAG_AUTO_LOGIN_FAILURE);
    }

    @Override
    public void displayAutoLoginFragment() {
        displayFragment(new AutoLoginFragment(), TAG_AUTO_LOGIN);
    }

    @Override
    public void displayDebugBranchEnvironment() {
        // The request is ignored unless the shown fragment passes the LoginFragment check.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof LoginFragment) {
            ((LoginFragment) currentFragment).setAndDisplayBranchEnvironment();
        }
    }

    @Override
    public void displayFingerprintCreateFragment() {
        displayFragment(new FingerprintCreateFragment(), TAG_FRAGMENT_FINGERPRINT_CREATE);
    }

    @Override
    public void displayFingerprintLoginFragment() {
        displayFragment(new FingerprintLoginFragment(), TAG_FRAGMENT_FINGERPRINT_LOGIN);
    }

    @Override
    public void displayLoginFragment() {
        displayFragment(LoginFragment.newInstance(), TAG_FRAGMENT_LOGIN);
    }

    @Override
    public void displayLoginFragmentFromKeyInvalidation(String userId, int reason) {
        // Uses the same tag as displayLoginFragment, and only the fragment's arguments differ.
        displayFragment(LoginFragment.newInstance(userId, reason), TAG_FRAGMENT_LOGIN);
    }

    @Override
    public void displayLoginMethodChooserFragment() {
        displayFragment(new LoginMethodChooserFragment(), TAG_FRAGMENT_LOGIN_METHOD_CHOOSER);
    }

    @Override
    public void displayPasswordLoginFragment(String userId) {
        // Password-only login gets its own tag, separate from TAG_FRAGMENT_LOGIN.
        displayFragment(PasswordLoginFragment.newPasswordOnlyInstance(userId), TAG_FRAGMENT_PASSWORD_LOGIN);
    }

    @Override
    public void displayPinCreateFragment() {
        displayFragment(new PinCreateFragment(), TAG_FRAGMENT_PIN_CREATE);
    }

    @Override
    public void displayPinLoginFragment() {
        displayFragment(new PinLoginFragment(), TAG_FRAGMENT_PIN_LOGIN);
    }

    @Override
    public void end() {
        finish();
    }

    @Override
    public void forgetUser() {
        // Forgetting the user goes to the same presenter call as an explicit request for password
        // login.
        mPresenter.onUserRequestPasswordLogin();
    }

    @Override
    public ArrayList<Environment> getEnvironments() {
        return mHostUrlProvider.getEnvironments();
    }

    @Override
    public UiComponent getUiComponent() {
        // Built on the first call and then reused; injectThis makes that first call from onCreate.
        if (mUiComponent == null) {
            mUiComponent = initializeInjector();
        }
        return mUiComponent;
    }

    @Override
    public boolean isCurrentFragment2sa() {
        // Checks the type of whatever fragment holds the current tag; the result is false when
        // none is found, because instanceof on null is false.
        return getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag) instanceof Login2saFragment;
    }

    @Override
    public boolean isCurrentFragmentFingerprintCreate() {
        return getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag) instanceof FingerprintCreateFragment;
    }

    @Override
    public boolean isCurrentFragmentFingerprintLogin() {
        return getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag) instanceof FingerprintLoginFragment;
    }

    @Override
    public boolean isCurrentFragmentLogin() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        // A PasswordLoginFragment is excluded even when it also passes the LoginFragment check, so
        // password-only login is reported only by isCurrentFragmentPasswordLogin.
        return currentFragment instanceof LoginFragment && !(currentFragment instanceof PasswordLoginFragment);
    }

    @Override
    public boolean isCurrentFragmentLoginMethodChooser() {
        return getSupportFragmentManager().findFragmentByTag(
                mCurrentFragmentTag) instanceof LoginMethodChooserFragment;
    }

    @Override
    public boolean isCurrentFragmentPasswordLogin() {
        return getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag) instanceof PasswordLoginFragment;
    }

    @Override
    public boolean isCurrentFragmentPinCreate() {
        return getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag) instanceof PinCreateFragment;
    }

    @Override
    public boolean isCurrentFragmentPinLogin() {
        return getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag) instanceof PinLoginFragment;
    }

    @Override
    public void on2saKeyEntered(String key) {
        mPresenter.verify2sa(key);
    }

    @Override
    public void onAutoLogin(String cachedUsername) {
        mPresenter.doAutoLogin(cachedUsername);
    }

    @Override
    public void onAutoLoginKeysInvalidated() {
        mPresenter.onAutoLoginKeysInvalidated();
    }

    @Override
    public void onAutoLoginPinSubmitForLogin(String pin) {
        // A PIN entered on the auto-login screen goes to createAutoLoginPin, not to loginWithPin.
        mPresenter.createAutoLoginPin(pin);
    }

    @Override
    public void onBackPressed() {
        // The shown fragment gets the first chance to handle back. The presenter decides only if
        // that fragment is not back-capable or returns false, and the default activity back
        // handling is never called.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof OnBackButtonCapableFragment) {
            if (((OnBackButtonCapableFragment) currentFragment).onBackPressed()) {
                return;
            }
        }
        mPresenter.onBackPressed();
    }

    @Override
    public void onCancelPinCreate() {
        // Cancelling PIN creation is treated as a back press.
        mPresenter.onBackPressed();
    }

    @Override
    public void onClosePasswordLoginClicked() {
        mPresenter.onPasswordLoginClosed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and binding must come first so mPresenter is set before anything calls it.
        injectThis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xa_activity_auth);
        // Snackbars from display2saLockedNotice are anchored to this container.
        mParentLayout = findViewById(R.id.xa_auth_container);
        // Runs after setContentView, so any fragment the presenter displays has its container. The
        // activity is not yet STARTED here, so displayFragment holds such a request until
        // onResume.
        mPresenter.onCreate(savedInstanceState);
    }

    @Override
    public void onCustomEnvironmentEntered(String customLoginHost) {
        mPresenter.onCustomEnvironmentSet(customLoginHost);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Releases the view given to bindView in injectThis.
            mPresenter.unbindView(this);
        }
        super.onDestroy();
    }

    @Override
    public void onEnvironmentSelected(int spinnerPosition) {
        mPresenter.onEnvironmentSelected(spinnerPosition);
    }

    @Override
    public void onEnvironmentSwitchClick() {
        mPresenter.onEnvironmentConfigClick();
    }

    @Override
    public void onFingerprintCancelLogin() {
        // Cancelling fingerprint login is treated as a back press.
        mPresenter.onBackPressed();
    }

    @Override
    public void onFingerprintFatalError(Throwable e) {
        mPresenter.onFingerprintFatalError(e);
    }

    @Override
    public void onFingerprintKeyPermanentlyInvalidated() {
        mPresenter.onFingerprintPermanentlyInvalidated();
    }

    @Override
    public void onFingerprintPinSubmitForCreate(String pin) {
        // The PIN from the fingerprint setup screen goes to createFingerprintPin.
        mPresenter.createFingerprintPin(pin);
    }

    @Override
    public void onFingerprintPinSubmitForLogin(String pin) {
        // The PIN from the fingerprint login screen goes to loginWithFingerprint.
        mPresenter.loginWithFingerprint(pin);
    }

    @Override
    public void onFingerprintSetupCancelled() {
        mPresenter.onBackPressed();
    }

    @Override
    public void onLoginCancelled() {
        mPresenter.onBackPressed();
    }

    @Override
    public void onLoginClick(String userId, String password) {
        mPresenter.login(userId, password);
    }

    @Override
    public void onPasswordLoginSelected() {
        mPresenter.onPasswordLogin();
    }

    @Override
    public void onPinForgotClick() {
        mPresenter.forgetPin();
    }

    @Override
    public void onPinSubmitForCreate(String enteredPin) {
        mPresenter.createPin(enteredPin);
    }

    @Override
    public void onPinSubmitForLogin(String pin) {
        mPresenter.loginWithPin(pin);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the empty default with the saved tag, so the type checks find the fragment that
        // the fragment manager restored.
        mCurrentFragmentTag = savedInstanceState.getString(EXTRA_CURRENT_TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replays a swap that displayFragment deferred. The activity is past STARTED here, so
        // displayFragment commits at once instead of deferring again, and only then are the
        // pending fields cleared.
        if (mPendingFragment != null && mPendingFragmentTag != null) {
            displayFragment(mPendingFragment, mPendingFragmentTag);
            mPendingFragmentTag = null;
            mPendingFragment = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the tag keeps the type checks working after recreation.
        outState.putString(EXTRA_CURRENT_TAG, mCurrentFragmentTag);
    }

    @Override
    public void onUserRequestPasswordLogin() {
        mPresenter.onUserRequestPasswordLogin();
    }

    @Override
    public void reset2saEntryLayout() {
        // Like the other reset and setup methods, this acts only when the current fragment has the
        // expected type, so a call that arrives after a screen change is dropped.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof Login2saFragment) {
            ((Login2saFragment) currentFragment).resetToInitialState();
        }
    }

    @Override
    public void resetFingerprintCreateFragment() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof FingerprintCreateFragment) {
            ((FingerprintCreateFragment) currentFragment).resetFingerprintCreateLayout();
        }
    }

    @Override
    public void resetFingerprintLoginLayout() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof FingerprintLoginFragment) {
            ((FingerprintLoginFragment) currentFragment).resetFingerprintLoginLayout();
        }
    }

    @Override
    public void resetPinCreateLayout() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof PinCreateFragment) {
            ((PinCreateFragment) currentFragment).resetPinState();
        }
    }

    @Override
    public void resetPinLoginLayout() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof PinLoginFragment) {
            ((PinLoginFragment) currentFragment).resetPinState();
        }
    }

    @Override
    public void retryAutoLogin(String cachedUsername) {
        mPresenter.doAutoLogin(cachedUsername);
    }

    @Override
    public void set2saTitle(String str) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof Login2saFragment) {
            ((Login2saFragment) currentFragment).setTitleMessage(str);
        }
    }

    @Override
    public void setCustomHostTextDisplay(String host) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof LoginFragment) {
            // An empty host leaves the fragment's current host text unchanged.
            if (!PresenterTextUtils.isEmpty(host)) {
                ((LoginFragment) currentFragment).setCustomHostText(host);
            }
        }
    }

    @Override
    public void setupDebugEnvironmentConfigLayout(String host, int defaultHostUrlSelectedIndex) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof LoginFragment) {
            // Only the text depends on the host; the spinner is set up even when the host is
            // empty.
            if (!PresenterTextUtils.isEmpty(host)) {
                ((LoginFragment) currentFragment).setCustomHostText(host);
            }
            ((LoginFragment) currentFragment).initHostUrlSpinner(defaultHostUrlSelectedIndex);
        }
    }

    @Override
    public void setupDebugUserLoginPresetsLayout() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof LoginFragment) {
            ((LoginFragment) currentFragment).initUserLoginPresetsSpinner();
        }
    }

    @Override
    public void showDebugConfigLayouts() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof LoginFragment) {
            ((LoginFragment) currentFragment).showDebugConfigLayout();
        }
    }

    @Override
    public void showMessage(@StringRes int stringRes) {
        Toast.makeText(this, stringRes, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void showProgressDialog(@StringRes int stringRes, boolean cancelable) {
        // Shows an indeterminate dialog with no title. The field keeps only the latest dialog,
        // which is the one dismissProgressDialog closes.
        mProgressDialog = ProgressDialog.show(this, null, getString(stringRes), true, cancelable);
    }

    @Override
    public void showMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void set2saTitle(@StringRes int stringRes) {
        // Overload that takes a string resource id instead of text.
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment instanceof Login2saFragment) {
            ((Login2saFragment) currentFragment).setTitleMessage(stringRes);
        }
    }

    // Fragments requested before the activity is started are kept until onResume
    private void displayFragment(Fragment fragment, String tag) {
        // Below STARTED the transaction is not committed, which also covers a stopped activity
        // whose state is already saved, where a commit would throw; the request is stored instead.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // The tag is updated only with a real commit, so while a swap is pending the type
            // checks still see the old fragment.
            mCurrentFragmentTag = tag;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in the container, so only one auth screen
            // exists at a time. No back stack entry is added, which leaves back navigation to
            // onBackPressed and the presenter.
            transaction.replace(R.id.xa_auth_container, fragment, mCurrentFragmentTag);
            // commit is asynchronous, so a lookup by the new tag right after this call may not
            // find the fragment until the transaction has run.
            transaction.commit();
        }
        else {
            mPendingFragmentTag = tag;
            mPendingFragment = fragment;
        }
    }

    private void injectThis() {
        // The injection fills mPresenter, which the next line needs; the view is bound before
        // presenter onCreate is called.
        getUiComponent().inject(this);
        mPresenter.bindView(this);
    }

    protected UiComponent initializeInjector() {
        // Combines the library-wide auth component with a UiModule built on the base context.
        return DaggerUiComponent.builder()
                .uiModule(new UiModule(getBaseContext()))
                .authComponent(AuthLibrary.getAuthComponent())
                .build();
    }

}
