/*
 * Shows a fingerprint prompt that cannot be dismissed by tapping outside it, and on a successful
 * scan hands the stored PIN to a listener. onAttach picks the listener from the host activity or
 * the parent fragment, and onCreate reads the title and description from the arguments.
 * onCreateView builds the FingerprintUiHelper that drives the icon, status text and button.
 * onResume prepares FingerprintHelper for decryption and starts listening with its crypto object,
 * and onPause stops listening. Every outcome (authenticated, key invalidated, fatal error, back,
 * button) becomes one listener call, and most of them also close the dialog.
 */
package com.obvedex.authentication.ui.login.fingerprint.login;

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
import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.core.util.FingerprintHelper;
import com.obvedex.authentication.ui.login.AuthDialogFragment;
import com.obvedex.authentication.ui.utils.FingerprintUiHelper;

import javax.inject.Inject;

/**
 * FingerprintManager and KeyPermanentlyInvalidatedException are API 23 classes, so the class is
 * marked as targeting that level.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintLoginDialog extends AuthDialogFragment implements FingerprintUiHelper.Callback {

    /**
     * newInstance writes these argument keys and onCreate reads them, so both sides must use the
     * same strings.
     */
    private static final String DIALOG_TITLE = "dialog_title";
    private static final String DIALOG_DESCRIPTION = "dialog_description";
    /**
     * Selects what the button reports: onFingerprintLoginCancelled when true,
     * onPasswordLoginSelected when false.
     */
    private boolean mIsVerifyAuthenticationCall = false;
    /**
     * These defaults stay in effect when the arguments lack the matching key.
     */
    private int mTitle = R.string.xa_fingerprint_confirm_title;
    private int mDescription = R.string.xa_fingerprint_confirm_description;
    private TextView mFingerprintTitle;
    private TextView mFingerprintDescription;
    private Button mCancelButton;
    private ImageView mFingerprintIcon;
    private TextView mFingerprintStatus;

    @Inject FingerprintHelper mFingerprintHelper;
    @Inject protected AnalyticsManager analyticsManager;

    private FingerprintUiHelper mFingerprintUiHelper;
    /**
     * It is set in onAttach, which throws if no listener is found, so the later callbacks can use
     * it without a null check.
     */
    private FingerprintLoginDialogListener mFingerprintCallbacks;

    public interface FingerprintLoginDialogListener {
        void onFingerprintAuthenticated(String pin);
        void onKeyPermanentlyInvalidated();
        void onFingerprintLoginCancelled();
        void onFingerprintLoginBackPressed();
        void onPasswordLoginSelected();
        void onFingerprintFatalError(Throwable exception);
    }

    /**
     * The resource ids go into the arguments bundle rather than fields, so they survive the
     * fragment being recreated.
     */
    public static FingerprintLoginDialog newInstance(int title, int description) {
        FingerprintLoginDialog dialog = new FingerprintLoginDialog();
        Bundle args = new Bundle();
        args.putInt(DIALOG_TITLE, title);
        args.putInt(DIALOG_DESCRIPTION, description);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The inflated layout must contain all five ids that onCreateView looks up, since their views
     * are used without null checks.
     */
    protected int layoutResource() {
        return R.layout.xa_fingerprint_dialog_container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity is checked before the parent fragment. When FingerprintLoginFragment
        // shows this dialog through its child manager, the activity normally does not implement
        // this interface, so the parent fragment becomes the listener.
        if (context instanceof FingerprintLoginDialogListener) {
            mFingerprintCallbacks = (FingerprintLoginDialogListener) context;
        } else if (getParentFragment() instanceof FingerprintLoginDialogListener) {
            mFingerprintCallbacks = (FingerprintLoginDialogListener) getParentFragment();
        } else {
            throw new ClassCastException(getActivity().toString() + " or one of its Fragments must " +
                    "implement FingerprintLoginDialogListener");
        }
    }

    @Override
    public void onAuthenticated() {
        String pin;
        try {
            // The PIN is decrypted with the crypto setup prepared in onResume. Any failure is
            // reported as fatal instead of sending a PIN.
            pin = mFingerprintHelper.retrievePin();
        } catch (Exception exception) {
            mFingerprintCallbacks.onFingerprintFatalError(exception);
            // Allowing state loss lets the dialog close even if the callback arrives after the
            // host saved its state.
            dismissAllowingStateLoss();
            return;
        }

        mFingerprintCallbacks.onFingerprintAuthenticated(pin);
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        Bundle args = getArguments();
        if (args != null) {
            // containsKey keeps the field defaults for any key missing from the arguments.
            if (args.containsKey(DIALOG_TITLE)) {
                mTitle = args.getInt(DIALOG_TITLE);
            }
            if (args.containsKey(DIALOG_DESCRIPTION)) {
                mDescription = args.getInt(DIALOG_DESCRIPTION, R.string.xa_fingerprint_confirm_title);
            }

        }
        // Taps outside the dialog will not dismiss it, and the retained instance keeps the same
        // dialog object across configuration changes.
        setCancelable(false);
        setRetainInstance(true);
        setStyle(0, R.style.XA_DialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Don't let the user dismiss the dialog
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                mFingerprintCallbacks.onFingerprintLoginBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layoutResource(), container, false);
        mFingerprintTitle = (TextView) v.findViewById(R.id.xa_fingerprint_title);
        mFingerprintDescription = (TextView) v.findViewById(R.id.xa_fingerprint_description);
        mCancelButton = (Button) v.findViewById(R.id.xa_cancel_button);
        mFingerprintIcon = (ImageView) v.findViewById(R.id.xa_fingerprint_icon);
        mFingerprintStatus = (TextView) v.findViewById(R.id.xa_fingerprint_status);

        mFingerprintTitle.setText(mTitle);
        mFingerprintDescription.setText(mDescription);
        mCancelButton.setText(R.string.xa_use_password);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsVerifyAuthenticationCall) {
                    mFingerprintCallbacks.onFingerprintLoginCancelled();
                } else {
                    mFingerprintCallbacks.onPasswordLoginSelected();
                }
            }
        });

        FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        // Passing this as the Callback routes a successful scan to onAuthenticated. The helper
        // receives the icon, status and button so it can update them while scanning.
        mFingerprintUiHelper = new FingerprintUiHelper.FingerprintUiHelperBuilder(fingerprintManager).build(
                mFingerprintIcon, mFingerprintStatus, mCancelButton, this);

        return v;
    }

    @Override
    public void onPause() {
        // Listening stops whenever the dialog leaves the foreground; onResume starts again with a
        // freshly prepared crypto object.
        mFingerprintUiHelper.stopListening();
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // setupForDecryption must run before getCryptoObject so the crypto object has been set
            // up for decrypting the PIN.
            mFingerprintHelper.setupForDecryption();
            mFingerprintUiHelper.startListening(mFingerprintHelper.getCryptoObject(getContext()));
        } catch (KeyPermanentlyInvalidatedException e) {
            mFingerprintCallbacks.onKeyPermanentlyInvalidated();
            dismiss();
        } catch (Throwable exception) {
            mFingerprintCallbacks.onFingerprintFatalError(exception);
            dismiss();
        }
        super.onResume();
    }

}
