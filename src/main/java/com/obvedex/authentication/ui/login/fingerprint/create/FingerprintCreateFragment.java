/*
 * Screen fragment for fingerprint setup that shows FingerprintCreateDialog as a tagged child
 * dialog and relays its callbacks to the host activity. It logs analytics for confirm and cancel.
 * The dialog is shown whenever the view is created and removed when the view is destroyed, so it
 * follows the view's lifetime. Cancel and back-press paths remove the dialog before telling the
 * activity. Fatal errors and key invalidation are forwarded without touching the dialog.
 */
package com.obvedex.authentication.ui.login.fingerprint.create;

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

public class FingerprintCreateFragment extends AuthFragment implements FingerprintCreateDialog.FingerprintCreateDialogListener, OnBackButtonCapableFragment {
    /**
     * The same tag is used to show the dialog and to find it again for removal.
     */
    private static final String DIALOG_FRAGMENT_TAG = "FingerprintVerificationFragment";

    /**
     * Interface containing Event interactions for the parent {@link Activity}.
     * The Activity hosting the fingerprint creation must implement this Interface
     */
    public interface FingerprintCreateListener {
        void onFingerprintPinSubmitForCreate(String encryptedPin);
        void onFingerprintSetupCancelled();
        void onFingerprintFatalError(Throwable e);
        void onFingerprintKeyPermanentlyInvalidated();
    }

    private FingerprintCreateListener mFingerprintCreateListener;

    /**
     * Passed to each new dialog through newInstance.
     */
    protected boolean mIsChangeAuthenticationCall = false;

    private void removeFingerprintDialog(){
        Fragment prev = getChildFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        // Commits only while state is not saved, so no transaction is committed after state is
        // saved. Once state is saved, an existing dialog is left in place.
        if(prev != null && !getChildFragmentManager().isStateSaved()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.remove(prev);
            ft.commit();
        }
    }

    /**
     * Displays a {@link DialogFragment} containing a Fingerprint Sensor Authentication
     */
    private void showFingerprintCreateDialog() {
        //first remove if it already exists
        removeFingerprintDialog();

        final FingerprintCreateDialog newFragment = FingerprintCreateDialog.newInstance(mIsChangeAuthenticationCall);
        newFragment.setCancelable(false);
        // Shown on the child fragment manager under the tag, so removeFingerprintDialog can locate
        // it later.
        newFragment.show(getChildFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the dialog, this fragment accepts only the activity as its listener, not a parent
        // fragment.
        if (!(getActivity() instanceof FingerprintCreateListener)) {
            throw new ClassCastException(getActivity().toString() + " must implement FingerprintCreateListener");
        }
        mFingerprintCreateListener = (FingerprintCreateListener) getActivity();
    }

    @Override
    public boolean onBackPressed() {
        // Only logs the back-button cancel and returns false; a back press inside the dialog takes
        // the separate path through onFingerprintSetupBackButtonPressed.
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT_SETUP, AnalyticsAction.CANCEL_WITH_BACK_BUTTON);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes; the screen analytics event fires once per
        // onCreate.
        setRetainInstance(true);
        analyticsManager.notifyScreen(AnalyticsScreen.FINGERPRINT_SETUP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xa_fragment_fingerprint, container, false);
        // Each view creation shows the dialog again, removing any existing one found by tag first.
        showFingerprintCreateDialog();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Removal runs before super.onDestroyView and, per removeFingerprintDialog, is skipped
        // once state is saved.
        removeFingerprintDialog();
        super.onDestroyView();
    }

    @Override
    public void onFingerprintAuthenticated(String encryptedPin) {
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT_SETUP, AnalyticsAction.CONFIRM);
        // The encrypted pin is passed on unchanged; the dialog dismisses itself after this
        // returns.
        mFingerprintCreateListener.onFingerprintPinSubmitForCreate(encryptedPin);
    }

    @Override
    public void onFingerprintFatalError(Exception e) {
        // The Exception widens to the activity's Throwable parameter; no analytics event is sent.
        mFingerprintCreateListener.onFingerprintFatalError(e);
    }

    @Override
    public void onFingerprintSetupBackButtonPressed() {
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT_SETUP, AnalyticsAction.CANCEL_WITH_BACK_BUTTON);
        removeFingerprintDialog();
        mFingerprintCreateListener.onFingerprintSetupCancelled();
    }

    @Override
    public void onFingerprintSetupCancelled() {
        // Order: log CANCEL, remove the dialog, then notify the activity; the back-press variant
        // differs only in the logged action.
        analyticsManager.notifyAction(AnalyticsScreen.FINGERPRINT_SETUP, AnalyticsAction.CANCEL);
        removeFingerprintDialog();
        mFingerprintCreateListener.onFingerprintSetupCancelled();
    }

    @Override
    public void onKeyPermanentlyInvalidated() {
        mFingerprintCreateListener.onFingerprintKeyPermanentlyInvalidated();
    }

    /**
     * Replaces the dialog with a new one; the old one is removed first only when this fragment's
     * state is not saved.
     */
    public void resetFingerprintCreateLayout() {
        showFingerprintCreateDialog();
    }
}
