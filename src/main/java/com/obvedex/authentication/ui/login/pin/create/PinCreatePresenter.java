/*
 * Runs the two-step PIN creation flow: the first completed PIN is stored, the second must equal
 * it, and only then is the PIN passed to the listener. A mismatch discards the stored PIN and asks
 * for entry again. The view and listener must both be attached before any pad event arrives.
 */
package com.obvedex.authentication.ui.login.pin.create;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsManager;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.ui.utils.PresenterTextUtils;

public class PinCreatePresenter implements PinCreateContract.Presenter {

    private PinCreateContract.View mView;
    private PinCreateFragment.PinCreateListener mPinCreateListener;
    /**
     * First PIN awaiting confirmation; empty or null means the next completed PIN counts as a
     * first entry.
     */
    private String mConfirmString;
    private final AnalyticsManager analyticsManager;

    public PinCreatePresenter(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void bindView(PinCreateContract.View view) {
        mView = view;
    }

    @Override
    public void unbindView(PinCreateContract.View view) {
        mView = null;
    }

    @Override
    public void onPinPadPinCompleted(String pin) {
        // Example: entering 1234 stores it and shows the confirm text; entering 1234 again submits
        // it, while 1243 clears the stored value and shows the re-entry text, so the next PIN
        // starts over.
        if (PresenterTextUtils.isEmpty(mConfirmString)) {
            analyticsManager.notifyAction(AnalyticsScreen.SECURITY_CODE_SETUP, AnalyticsAction.SUBMIT_PIN);
            mConfirmString = pin;
            switchToConfirmation();
        } else if (mConfirmString.equals(pin)) {
            analyticsManager.notifyAction(AnalyticsScreen.SECURITY_CODE_SETUP, AnalyticsAction.CONFIRM);
            // mConfirmString is left set here, so a later PIN is compared against it until
            // resetPinState runs.
            mPinCreateListener.onPinSubmitForCreate(pin);
        } else {
            mConfirmString = null;
            switchToRetry();
        }
    }

    @Override
    public void onPinPadForgotOrCancelPressed() {
        mPinCreateListener.onCancelPinCreate();
    }

    @Override
    public void attachListener(PinCreateFragment.PinCreateListener listener) {
        mPinCreateListener = listener;
    }

    /**
     * Only the title is restored; the subtitle keeps whichever confirm or retry text was last set.
     */
    @Override
    public void resetPinState() {
        mConfirmString = null;
        mView.clearPinPad();
        mView.setTitleMessage(R.string.xa_pin_entry_title);
    }

    private void switchToConfirmation() {
        mView.clearPinPad();
        mView.setTitleMessage(R.string.xa_pin_confirm_title);
        mView.setSubTitleMessage(R.string.xa_pin_confirm_sub_title);
    }

    private void switchToRetry() {
        mView.clearPinPad();
        mView.setTitleMessage(R.string.xa_pin_reentry_title);
        mView.setSubTitleMessage(R.string.xa_pin_reentry_sub_title);
    }
}
