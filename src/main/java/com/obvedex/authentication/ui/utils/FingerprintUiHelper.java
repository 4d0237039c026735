/*
 * Drives a fingerprint prompt's icon, status text and cancel button from FingerprintManager
 * authentication callbacks. startListening checks hardware and enrolment, resets the hint, creates
 * a fresh CancellationSignal and registers this object as the callback. stopListening cancels that
 * signal and sets mSelfCancelled, so the error callback that follows is ignored. Transient
 * failures show a warning that reverts to the hint after ERROR_TIMEOUT_MILLIS through a posted
 * runnable, while lockout and other errors stay on screen. On success it shows the success state,
 * hides the cancel button and calls the Callback after SUCCESS_DELAY_MILLIS.
 */
package com.obvedex.authentication.ui.utils;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvedex.authentication.R;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    static final long ERROR_TIMEOUT_MILLIS = 1600;
    static final long SUCCESS_DELAY_MILLIS = 1300;

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Button mCancelButton;

    private final Callback mCallback;

    private CancellationSignal mCancellationSignal;
    /**
     * Set before cancelling so the error delivered for our own cancellation leaves the UI
     * unchanged; cleared again on each startListening.
     */
    boolean mSelfCancelled;

    /**
     * A single shared instance, so removeCallbacks can find and drop a pending reset before a new
     * one is posted.
     */
    Runnable mResetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            resetErrorText();
        }
    };

    private void resetErrorText() {
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.xa_fingerprint_hint_color, null));
        mErrorTextView.setText(R.string.xa_fingerprint_hint);
        mIcon.setImageResource(R.drawable.xa_ic_fingerprint);
    }

    private void showAuthenticationFailedError(CharSequence errorText) {
        mIcon.setImageResource(R.drawable.xa_ic_fingerprint_error);
        mErrorTextView.setText(errorText);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.xa_fingerprint_warning_color, null));
        // Dropping the pending reset first restarts the timer. For example, failures at 0 ms and
        // 1000 ms reset the text at 2600 ms, not at 1600 ms.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
    }

    private void showLockedOutError(CharSequence errorText) {
        mIcon.setImageResource(R.drawable.xa_ic_fingerprint_error);
        mErrorTextView.setText(errorText);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.xa_fingerprint_warning_color, null));
        // Only removes the pending reset, so the lockout message stays instead of reverting to the
        // hint.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
    }

    private void showUnknownError() {
        mIcon.setImageResource(R.drawable.xa_ic_fingerprint_error);
        mErrorTextView.setText(R.string.xa_fingerprint_unknown_authentication_error);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.xa_fingerprint_warning_color, null));
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
    }

    /**
     * True only when hardware is present and at least one fingerprint is enrolled.
     */
    public boolean isFingerprintAuthAvailable() throws SecurityException {
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    //Auth callbacks
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Any error arriving after stopListening is ignored.
        if (!mSelfCancelled) {
            switch (errMsgId) {
                // Lockout shows the platform's text. Every other code shows a fixed generic
                // message and discards errString.
                case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                    showLockedOutError(errString);
                    break;
                default:
                    showUnknownError();
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected finger shows a fixed message, which reverts to the hint through the shared
        // timer.
        showAuthenticationFailedError(mIcon.getResources().getString(R.string.xa_fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help hints are treated like failures: shown in warning colour, then reset after the
        // timeout.
        showAuthenticationFailedError(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending reset so the hint cannot overwrite the success text.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.setImageResource(R.drawable.xa_ic_fingerprint_success);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.xui_xero_blue, null));
        mErrorTextView.setText(R.string.xa_fingerprint_success);
        mCancelButton.setVisibility(View.GONE);
        // The delay leaves the success state visible before the caller is notified.
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthenticated();
            }
        }, SUCCESS_DELAY_MILLIS);
    }

    /**
     * Private; instances come only from FingerprintUiHelperBuilder.
     */
    private FingerprintUiHelper(FingerprintManager fingerprintManager,
                                ImageView fingerprintIcon, TextView errorTextView, Button cancelButton,
                                Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = fingerprintIcon;
        mErrorTextView = errorTextView;
        mCancelButton = cancelButton;
        mCallback = callback;
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) throws SecurityException {
        // Returns silently, with no UI change and no callback.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        resetErrorText();
        // A new signal for each session; stopListening cancels it and drops the reference.
        mCancellationSignal = new CancellationSignal();
        // Cleared so errors from this new session are shown.
        mSelfCancelled = false;
        mFingerprintManager
                .authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
        mIcon.setImageResource(R.drawable.xa_ic_fingerprint);
    }

    public void stopListening() {
        // The null check makes stopListening a no-op before any start and on repeated calls.
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    public interface Callback {

        void onAuthenticated();

    }

    public static class FingerprintUiHelperBuilder {
        private final FingerprintManager mFingerPrintManager;

        public FingerprintUiHelperBuilder(FingerprintManager fingerPrintManager) {
            mFingerPrintManager = fingerPrintManager;
        }

        public FingerprintUiHelper build(ImageView icon, TextView errorTextView,
                                         Button cancelButton, Callback callback) {
            return new FingerprintUiHelper(mFingerPrintManager, icon, errorTextView, cancelButton, callback);
        }
    }
}
