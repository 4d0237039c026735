/*
 * Hosts the fingerprint login dialog as a child fragment and turns its callbacks into
 * FingerprintLoginListener calls on the activity, plus analytics events. Each time the view is
 * created, any old dialog under the shared tag is removed and a new one is shown; destroying the
 * view removes the dialog. The activity listener is set in onAttach and cleared in onDetach, so
 * each forwarded call checks it for null.
 */
package com.obvedex.authentication.ui.login.fingerprint.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.ui.login.AuthFragment;
import com.obvedex.authentication.ui.utils.OnBackButtonCapableFragment;

public class FingerprintLoginFragment extends AuthFragment implements FingerprintLoginDialog.FingerprintLoginDialogListener,
        OnBackButtonCapableFragment {

    /**
     * Both showing and lookup use this tag, and removal finds the dialog by it, so it must not
     * change between them.
     */
    private static final String DIALOG_FRAGMENT_TAG = "FingerprintVerificationFragment";

    /**
     * It holds the activity from onAttach and becomes null after onDetach, which is why every
     * forward is guarded.
     */
    private FingerprintLoginListener mFingerprintCreateListener;

    /**
     * Removal also happens when not resumed, so the commit tolerates state loss; an old dialog
     * must not remain after the view is recreated.
     */
    private void removeFingerprintDialog() {
        // findFragmentByTag returns null when no dialog is showing, and then nothing is committed.
        Fragment prev = getChildFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (prev != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(prev);
            ft.commitAllowingStateLoss();
        }
    }

    private void showFingerprintLoginDialog() {
        // Removing first keeps at most one dialog under the tag. Showing it through the child
        // manager makes this fragment its parent, so the dialog's onAttach can find this fragment
        // as its listener.
        removeFingerprintDialog();
        FingerprintLoginDialog fingerprintDialog = FingerprintLoginDialog.newInstance(R.string.xa_fingerprint_login_title,
                R.string.xa_fingerprint_confirm_description);
        fingerprintDialog.setCancelable(false);
        fingerprintDialog.show(getChildFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    /**
     * Callback interface that the activity must implement in order to interact with the fragment and receive data back.
     */
    public interface FingerprintLoginListener {
        void onFingerprintPinSubmitForLogin(String pin);
        void onFingerprintCancelLogin();
        void onFingerprintKeyPermanentlyInvalidated();
        void onFingerprintFatalError(Throwable error);
        void onUserRequestPasswordLogin();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity without this interface fails at once with ClassCastException.
        if (getActivity() instanceof FingerprintLoginListener) {
            mFingerprintCreateListener = (FingerprintLoginListener) getActivity();
        } else {
            throw new ClassCastException(getActivity().toString() + " must implement FingerprintLoginListener");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only the analytics event is recorded; returning false leaves the rest of the back
        // handling to the caller.
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT, AnalyticsAction.CANCEL_WITH_BACK_BUTTON);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate does not run again after a configuration change, so
        // the screen event is sent once per fragment instance rather than once per view.
        setRetainInstance(true);
        analyticsManager.notifyScreen(AnalyticsScreen.FINGERPRINT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xa_fragment_fingerprint, container, false);
        // The dialog is shown on every view creation, for example after rotation when the retained
        // fragment rebuilds its view.
        showFingerprintLoginDialog();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is removed before the view goes away, so an old dialog does not outlive the
        // view it was shown for.
        removeFingerprintDialog();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFingerprintCreateListener = null;
    }

    /**
     * {@link FingerprintLoginDialog.FingerprintLoginDialogListener} implementations
     **/

    @Override
    public void onFingerprintAuthenticated(String pin) {
        // The confirm event is recorded even when the listener has already been detached.
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT, AnalyticsAction.CONFIRM);
        if (mFingerprintCreateListener != null) {
            mFingerprintCreateListener.onFingerprintPinSubmitForLogin(pin);
        }
    }

    @Override
    public void onFingerprintFatalError(Throwable e) {
        if (mFingerprintCreateListener != null) {
            mFingerprintCreateListener.onFingerprintFatalError(e);
        }
    }

    @Override
    public void onFingerprintLoginBackPressed() {
        // A back press inside the dialog counts as cancelling the login, the same result as
        // onFingerprintLoginCancelled but with an analytics event.
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT, AnalyticsAction.CANCEL_WITH_BACK_BUTTON);
        if (mFingerprintCreateListener != null) {
            mFingerprintCreateListener.onFingerprintCancelLogin();
        }
    }

    @Override
    public void onFingerprintLoginCancelled() {
        if (mFingerprintCreateListener != null) {
            mFingerprintCreateListener.onFingerprintCancelLogin();
        }
    }

    @Override
    public void onKeyPermanentlyInvalidated() {
        if (mFingerprintCreateListener != null) {
            mFingerprintCreateListener.onFingerprintKeyPermanentlyInvalidated();
        }
    }

    @Override
    public void onPasswordLoginSelected() {
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT, AnalyticsAction.FORGOT_BUTTON);
        // The dialog is removed before the activity is told, so the fingerprint prompt is already
        // gone when password login is requested.
        removeFingerprintDialog();
        if (mFingerprintCreateListener != null) {
            mFingerprintCreateListener.onUserRequestPasswordLogin();
        }
    }

    /**
     * Shows a fresh dialog, replacing any existing one under the tag.
     */
    public void resetFingerprintLoginLayout() {
        showFingerprintLoginDialog();
    }
}
