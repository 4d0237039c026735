/*
 * Declares the two roles of the PIN creation screen: the presenter receives pin-pad events and the
 * outcome listener, and in turn drives the view's title, subtitle and pad clearing.
 */
package com.obvedex.authentication.ui.login.pin.create;

import com.obvedex.authentication.ui.mvp.MvpContract;

public interface PinCreateContract {

    interface View extends MvpContract.View {
        void setTitleMessage(int resId);
        void setSubTitleMessage(int resId);
        void clearPinPad();
    }

    interface Presenter extends MvpContract.Presenter<PinCreateContract.View> {
        void onPinPadPinCompleted(String pin);
        void onPinPadForgotOrCancelPressed();
        void attachListener(PinCreateFragment.PinCreateListener listener);
        void resetPinState();
    }

}
