package com.obvedex.authentication.ui.config.fingerprint;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.error.NoEnrolledFingerprintsException;
import com.obvedex.authentication.core.util.FingerprintHelper;
import com.obvedex.authentication.ui.config.AuthConfigDialogFragment;
import com.obvedex.authentication.ui.utils.FingerprintUiHelper;

/**
 * This class assembles {@link FingerprintUiHelper} inside a dialog.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintChangeDialog extends AuthConfigDialogFragment implements
        FingerprintUiHelper.Callback {

    /**
     * The listener that should be notified of user actions on the fingerprint dialog
     */
    interface FingerprintChangeDialogListener {

        /**
         * Called with the fingerprint Pin that is used to encrypt the user password
         * @param pin the fingerprint pin
         */
        void onFingerprintAuthenticated(String pin);

        /**
         * User canceled the fingerprint setup
         */
        void userCanceledFingerprintSetup();

        /**
         * The keys have become permanently invalidated, usually because the user has enrolled a
         * new fingerprint
         */
        void onKeyPermanentlyInvalidated(Exception exception);

        /**
         * A fatal fingerprint error has occurred
         */
        void onFingerprintFatalError(Exception exception);
    }

    /**
     * View references are set in onCreateView and are only valid while the view exists.
     */
    private Button mCancelButton;
    private TextView mFingerprintStatus;
    private ImageView mFingerprintIcon;
    private TextView mFingerprintTitle, mFingerprintDescription;
    private FingerprintUiHelper mFingerprintUiHelper;
    private FingerprintChangeDialogListener mFingerprintCallbacks;
    protected int layoutResource() {
        return R.layout.xa_fingerprint_dialog_container;
    }

    /**
     * Filled in by injection in onActivityCreated, so it is null before that point.
     */
    FingerprintHelper mFingerprintHelper;

    /**
     * Go into "listening" mode for fingerprint auth
     * using the CryptoObject from the fingerprint helper
     */
    private void startListeningToFingerprint() {
        // A missing enrolled fingerprint is reported as a fatal error rather than retried, and the
        // dialog stays open until the listener reacts.
        try {
            mFingerprintUiHelper.startListening(mFingerprintHelper.getCryptoObject(getContext()));
        } catch (NoEnrolledFingerprintsException e) {
            mFingerprintCallbacks.onFingerprintFatalError(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection runs here, after onCreate, so mFingerprintHelper must not be used before this
        // callback.
        getComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context takes priority; the parent fragment is tried only when the context does
        // not implement the listener.
        if (context instanceof FingerprintChangeDialogListener) {
            mFingerprintCallbacks = (FingerprintChangeDialogListener) context;
        } else {
            if (getParentFragment() instanceof FingerprintChangeDialogListener) {
                mFingerprintCallbacks = (FingerprintChangeDialogListener)getParentFragment();
            } else {
                throw new ClassCastException(getActivity().toString() +
                        " or one of its Fragments must implement FingerprintChangeDialogListener");
            }
        }
    }

    /**
     * On authenticated listener from the {@link FingerprintUiHelper}
     * Get the fingerprint PIN that will be used to encrypt the user password
     * Notifies the {@link FingerprintChangeDialogListener} on success or a fatal error
     */
    @Override
    public void onAuthenticated() {
        String pin;
        try {
            // Any failure while creating the PIN goes to the fatal-error callback, and the dialog
            // is left showing.
            pin = mFingerprintHelper.createFingerprintPin();
        } catch (Exception e) {
            mFingerprintCallbacks.onFingerprintFatalError(e);
            return;
        }

        mFingerprintCallbacks.onFingerprintAuthenticated(pin);
        // Dismissal allows state loss because success may arrive after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // this avoid the user dismissing the dialog using the back button or outside the dialog
        setCancelable(false);
        // A retained instance keeps the helper and listener across configuration changes, so the
        // dialog is not rebuilt mid-scan.
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, R.style.XA_DialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog cannot be cancelled, so a back press never dismisses it and only notifies the
        // listener.
        return new Dialog(getActivity(), getTheme()) {
            /**
             * A back press cancels the fingerprint setup.
             */
            @Override
            public void onBackPressed() {
               mFingerprintCallbacks.userCanceledFingerprintSetup();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout into the dialog's window
        View v = inflater.inflate(layoutResource(), container, false);

        mFingerprintTitle = (TextView) v.findViewById(R.id.xa_fingerprint_title);
        mFingerprintDescription = (TextView) v.findViewById(R.id.xa_fingerprint_description);
        mCancelButton = (Button) v.findViewById(R.id.xa_cancel_button);
        mFingerprintIcon = (ImageView) v.findViewById(R.id.xa_fingerprint_icon);
        mFingerprintStatus = (TextView) v.findViewById(R.id.xa_fingerprint_status);

        mFingerprintTitle.setText(R.string.xa_fingerprint_setup_title);
        mFingerprintDescription.setText(R.string.xa_fingerprint_confirm_description);
        mCancelButton.setText(R.string.xa_fingerprint_cancel);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFingerprintCallbacks.userCanceledFingerprintSetup();
            }
        });

        FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        FingerprintUiHelper.FingerprintUiHelperBuilder builder = new FingerprintUiHelper.FingerprintUiHelperBuilder(fingerprintManager);
        // The cancel button is passed to the helper as well, which may change it while a scan is
        // in progress.
        mFingerprintUiHelper = builder.build(mFingerprintIcon, mFingerprintStatus, mCancelButton, this);

        return v;
    }

    @Override
    public void onPause() {
        // Listening stops before the pause so the sensor is not held while the dialog is hidden.
        mFingerprintUiHelper.stopListening();
        super.onPause();
    }

    /**
     * When the fragment is resumed setup listen to fingerprint dialog
     */
    @Override
    public void onResume() {
        // The key is checked again on every resume. On either failure the listener is told and
        // listening is skipped, but super.onResume is still called on every path.
        try {
            // Check if the key is still OK - permanent key invalidation means that user reenrolled fingerprint.
            mFingerprintHelper.setupForEncryption();
        } catch (KeyPermanentlyInvalidatedException keyInvalidatedException) {
            mFingerprintCallbacks.onKeyPermanentlyInvalidated(keyInvalidatedException);
            super.onResume();
            return;
        } catch (Exception e) {
            mFingerprintCallbacks.onFingerprintFatalError(e);
            super.onResume();
            return;
        }

        startListeningToFingerprint();
        super.onResume();
    }
}
