/*
 * Non-cancelable dialog that confirms a fingerprint while a new fingerprint sign-in is being set
 * up. On each resume the injected helper is prepared for encryption, and the UI helper starts
 * listening with the helper's crypto object; on pause, listening stops. A successful read has the
 * helper create an encrypted pin, which goes to the listener before the dialog dismisses itself.
 * The listener is found in onAttach, from the host context or else the parent fragment. It
 * receives every outcome: success, cancel, back press, key invalidation and fatal errors.
 */
package com.obvedex.authentication.ui.login.fingerprint.create;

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
import com.obvedex.authentication.ui.login.AuthDialogFragment;
import com.obvedex.authentication.ui.utils.FingerprintUiHelper;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintCreateDialog extends AuthDialogFragment implements FingerprintUiHelper.Callback {

    private static final String IS_CHANGE_AUTHENTICATION_CALL = "com.obvedex.authentication.ui.authenticationChangeCall";

    /**
     * Package-private so the members injector in this package can assign it; it is set in
     * onActivityCreated and first used in onResume.
     */
    FingerprintHelper mFingerprintHelper;

    /**
     * Read from the arguments in onCreate; it stays false when the key is absent or no arguments
     * were set.
     */
    private boolean mIsChangeAuthenticationCall = false;

    private FingerprintCreateDialogListener mFingerprintCallbacks;
    private FingerprintUiHelper mFingerprintUiHelper;
    private ImageView mFingerprintIcon;
    private TextView mFingerprintStatus;
    private Button mCancelButton;

    private TextView mFingerprintTitle;
    private TextView mFingerprintDescription;

    public static FingerprintCreateDialog newInstance(boolean isChangeAuthenticationFlow) {
        FingerprintCreateDialog fragment = new FingerprintCreateDialog();

        Bundle args = new Bundle();
        args.putBoolean(IS_CHANGE_AUTHENTICATION_CALL, isChangeAuthenticationFlow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Interface containing Fingerprint/authentication events for the parent {@link Fragment} or {@link Activity}.
     * The Fragment or Activity hosting the fingerprint creation must implement this Interface
     */
    public interface FingerprintCreateDialogListener {
        void onFingerprintAuthenticated(String encryptedPin);
        void onFingerprintSetupBackButtonPressed();
        void onFingerprintSetupCancelled();
        void onFingerprintFatalError(Exception e);
        void onKeyPermanentlyInvalidated();
    }

    /**
     * Attempts to start the Fingerprint listener
     * FingerprintHelper should be setup before calling this
     */
    private void startListeningToFingerprint() {
        try {
            // getCryptoObject relies on setupForEncryption having run, which onResume does just
            // before calling this. A NoEnrolledFingerprintsException becomes a fatal error for the
            // listener, and no listening starts.
            mFingerprintUiHelper.startListening(mFingerprintHelper.getCryptoObject(getContext()));
        } catch (NoEnrolledFingerprintsException e) {
            mFingerprintCallbacks.onFingerprintFatalError(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, after onAttach, onCreate and onCreateView have already run, so
        // the helper is not available in those callbacks.
        getComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is tried before the parent fragment; when neither implements the
        // listener, attaching fails with ClassCastException.
        if (context instanceof FingerprintCreateDialogListener) {
            mFingerprintCallbacks = (FingerprintCreateDialogListener) context;
        } else if (getParentFragment() instanceof FingerprintCreateDialogListener) {
            mFingerprintCallbacks = (FingerprintCreateDialogListener) getParentFragment();
        } else {
            throw new ClassCastException(getActivity().toString() +
                    " or one of its Fragments must implement FingerprintCreateDialogListener");
        }
    }

    @Override
    public void onAuthenticated() {
        String encryptedPin;

        try {
            encryptedPin = mFingerprintHelper.createFingerprintPin();
        } catch (Exception e) {
            mFingerprintCallbacks.onFingerprintFatalError(e);
            return;
        }

        mFingerprintCallbacks.onFingerprintAuthenticated(encryptedPin);
        // dismissAllowingStateLoss lets the dismissal commit even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey(IS_CHANGE_AUTHENTICATION_CALL)) {
            mIsChangeAuthenticationCall = args.getBoolean(IS_CHANGE_AUTHENTICATION_CALL);
        }

        // Touch and the back key cannot cancel the dialog, and back presses are routed through
        // onCreateDialog instead. The instance is retained across configuration changes.
        setCancelable(false);
        setRetainInstance(true);
        setStyle(STYLE_NORMAL, R.style.XA_DialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // override the back key button to trigger the custom callback, rather than close the dialog
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // route back press button to be interpreted as a normal cancel
                mFingerprintCallbacks.onFingerprintSetupBackButtonPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xa_fingerprint_dialog_container, container, false);

        mFingerprintTitle = v.findViewById(R.id.xa_fingerprint_title);
        mFingerprintDescription = v.findViewById(R.id.xa_fingerprint_description);
        mCancelButton = v.findViewById(R.id.xa_cancel_button);
        mFingerprintIcon = v.findViewById(R.id.xa_fingerprint_icon);
        mFingerprintStatus = v.findViewById(R.id.xa_fingerprint_status);

        mFingerprintTitle.setText(R.string.xa_fingerprint_setup_title);
        mFingerprintDescription.setText(R.string.xa_fingerprint_confirm_description);
        mCancelButton.setText(R.string.xa_fingerprint_cancel);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFingerprintCallbacks.onFingerprintSetupCancelled();
            }
        });

        // The UI helper is rebuilt with each new view, bound to that view's icon, status text and
        // cancel button. This dialog is the callback that receives onAuthenticated.
        FingerprintManager fingerPrintManager = getActivity().getSystemService(FingerprintManager.class);
        mFingerprintUiHelper = new FingerprintUiHelper.FingerprintUiHelperBuilder(fingerPrintManager)
                .build(mFingerprintIcon, mFingerprintStatus, mCancelButton, this);

        return v;
    }

    @Override
    public void onPause() {
        // Listening stops each time the dialog leaves the foreground; onResume starts it again.
        mFingerprintUiHelper.stopListening();
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // This must precede startListeningToFingerprint. Each failure path tells the listener,
            // still calls super.onResume so the lifecycle completes, and skips listening.
            mFingerprintHelper.setupForEncryption();
        } catch (KeyPermanentlyInvalidatedException e) {
            mFingerprintCallbacks.onKeyPermanentlyInvalidated();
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
