package com.obvedex.authentication.ui.config.pin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvedex.authentication.R;
import com.obvedex.authentication.ui.config.AuthConfigFragment;
import com.obvedex.authentication.ui.views.PinPadView;

/**
 * Two-step PIN entry: the first PIN is kept and then has to be entered again to match before it is
 * submitted.
 */
public class PinChangeFragment extends AuthConfigFragment implements PinPadView.PinEntryListener {

    public interface ChangePinListener {

        /**
         * Called by the {@link PinChangeFragment} when the PIN entry has completed
         * and the PIN has been confirmed.
         *
         * @param pin The new user PIN that needs to be encoded
         */
        void onPinSubmitForChange(String pin);

        /**
         * Called by the {@link PinChangeFragment} when the user changes their mind
         * and wants to cancel changing their PIN
         */
        void onPinChangeCancelled();
    }

    protected ChangePinListener mChangePinListener;
    /**
     * Holds the first PIN while confirmation is pending; null or empty means the next entry is a
     * first entry.
     */
    private String mConfirmString;
    private PinPadView mPinPadView;
    private TextView mTitleView, mSubTitleView;

    /**
     * Resets the PIN state and allow the user to
     * change the wrong PIN
     */
    public void resetPinState() {
        mPinPadView.clearPin();
    }

    /**
     * Switch to PIN confirmation
     */
    protected void switchToConfirmation() {
        mPinPadView.clearPin();
        mTitleView.setText(R.string.xa_pin_confirm_change_title);
        mSubTitleView.setText("");
    }

    /**
     * Switch to retry if the confirmation does not match the first PIN
     */
    protected void switchToRetry() {
        mPinPadView.clearPin();
        mTitleView.setText(R.string.xa_pin_reentry_title);
        mSubTitleView.setText(R.string.xa_pin_reentry_sub_title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement ChangePinListener; the raw cast failure is turned
            // into a clearer message.
            mChangePinListener = (ChangePinListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ChangePinListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so mConfirmString survives rotation in the middle of confirmation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xa_activity_pin_create, container, false);

        mTitleView = (TextView) v.findViewById(R.id.xa_label_title);
        mSubTitleView = (TextView) v.findViewById(R.id.xa_label_sub_title);
        mPinPadView = (PinPadView) v.findViewById(R.id.xa_pinpad);

        mTitleView.setText(R.string.xa_pin_change_title);
        mSubTitleView.setText("");

        mPinPadView.setPinEntryListener(this);
        mPinPadView.setupCancelButton();

        return v;
    }

    @Override
    public void onPinCompleted(String value) {
        // A first entry is stored and the pad switches to confirmation.
        if (TextUtils.isEmpty(mConfirmString)) {
            mConfirmString = value;
            switchToConfirmation();
        } else {
            // On a match the PIN is submitted, but mConfirmString is not cleared, so a later entry
            // is compared with the same PIN.
            if (mConfirmString.equals(value)) {
                mChangePinListener.onPinSubmitForChange(value);
            } else {
                // On a mismatch both entries are discarded and the user starts over from the first
                // PIN.
                mConfirmString = null;
                switchToRetry();
            }
        }
    }

    @Override
    public void onPinForgotOrCancelPressed() {
        mChangePinListener.onPinChangeCancelled();
    }
}
