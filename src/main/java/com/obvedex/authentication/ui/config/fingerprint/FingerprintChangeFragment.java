package com.obvedex.authentication.ui.config.fingerprint;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvedex.authentication.R;
import com.obvedex.authentication.ui.config.AuthConfigFragment;

/**
 * Use a headless sub-fragment and a dialog fragment for fingerprint authentication
 */
public class FingerprintChangeFragment extends AuthConfigFragment
        implements FingerprintChangeDialog.FingerprintChangeDialogListener {

    /**
     * The listener that we're notifying when a provided fingerprint is change
     */
    public interface FingerprintChangeListener {

        /**
         * Signals that the user has submitted the fingerprint PIN
         * @param pin the fingerprint pin that will be used to encrypt the user password
         */
        void onFingerprintPinSubmitForChange(String pin);

        /**
         * The user has backed out of the fingerprint set up process
         */
        void onFingerprintCancelSetup();

        /**
         * The keys have become permanently invalidated, usually because the user has enrolled a
         * new fingerprint
         */
        void onFingerprintKeyPermanentlyInvalidated(Exception exception);

        /**
         * A fatal fingerprint error has occurred
         */
        void onFingerprintFatalError(Exception exception);
    }

    private FingerprintChangeListener mFingerprintChangeListener;
    private static final String DIALOG_FRAGMENT_TAG = "FingerprintVerificationFragment";

    /**
     * Remove the FingerprintDialog only if the fragment is available
     */
    private void removeFingerprintDialog() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        // Removing may happen after the state is saved, e.g. while the view is destroyed on
        // rotation, so the removal is committed allowing state loss.
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Set up and show the Fingerprint Dialog
     * This will display the dialog with the fingerprint animation.
     */
    private void showFingerprintChangeDialog() {
        // Any previous dialog under the same tag is removed first, so that lookups by tag find the
        // new dialog.
        removeFingerprintDialog();
        FingerprintChangeDialog dialogFragment = new FingerprintChangeDialog();

        dialogFragment.setCancelable(false);
        dialogFragment.show(getChildFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the activity is accepted as the listener, unlike the dialog, which also tries the
        // parent fragment.
        if (!(getActivity() instanceof FingerprintChangeListener)) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement FingerprintChangeListener");
        }
        mFingerprintChangeListener = (FingerprintChangeListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the child dialog and the listener reference survive configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the fragment layout and show the fingerprint dialog on top of it
        View v = inflater.inflate(R.layout.xa_fragment_fingerprint, container, false);

        // The dialog is shown each time the view is created, including when it is recreated after
        // rotation.
        showFingerprintChangeDialog();

        return v;
    }

    @Override
    public void onDestroyView() {
        // The dialog is removed before the view goes away, so it does not outlive its host view.
        removeFingerprintDialog();
        super.onDestroyView();
    }

    /**
     * Callback from the {@link FingerprintChangeDialog} that the user
     * has been successfully authenticated with the fingerprint
     * and the fingerprint pin is provided to encrypt the user password
     * @param pin the fingerprint pin to encrypt the user password
     */
    @Override
    public void onFingerprintAuthenticated(String pin) {
        mFingerprintChangeListener.onFingerprintPinSubmitForChange(pin);
    }

    /**
     * An indication that something went wrong with the fingerprint, check the exception
     * @param exception an indication of the failure case
     */
    @Override
    public void onFingerprintFatalError(Exception exception) {
        mFingerprintChangeListener.onFingerprintFatalError(exception);
    }

    /**
     * The keys have become permanently invalidated, usually because the user has enrolled a new fingerprint
     * This indicates that they may need to log back in to confirm credentials.
     */
    @Override
    public void onKeyPermanentlyInvalidated(Exception exception) {
        mFingerprintChangeListener.onFingerprintKeyPermanentlyInvalidated(exception);
    }

    /**
     * Shows the fingerprint dialog again
     */
    public void resetFingerprintChangeLayout() {
        // Rebuilds the dialog from scratch, for example after the listener has handled an error.
        showFingerprintChangeDialog();
    }

    /**
     * Called from the {@link FingerprintChangeDialog} when the user cancels
     * the fingerprint setup
     */
    @Override
    public void userCanceledFingerprintSetup() {
        mFingerprintChangeListener.onFingerprintCancelSetup();
    }
}
