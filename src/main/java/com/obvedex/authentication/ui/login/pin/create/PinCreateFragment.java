/*
 * Shows the PIN creation screen and passes pin-pad events to an injected presenter, which in turn
 * updates this fragment's labels and pad. onCreateView sets the label and pad fields, and
 * onActivityCreated then injects the presenter, gives it the hosting context as its listener and
 * binds this fragment as its view. Cancel and back-button presses are also reported to analytics.
 */
package com.obvedex.authentication.ui.login.pin.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.ui.login.AuthFragment;
import com.obvedex.authentication.ui.utils.OnBackButtonCapableFragment;
import com.obvedex.authentication.ui.views.PinPadView;

public class PinCreateFragment extends AuthFragment implements PinCreateContract.View,
        PinPadView.PinEntryListener, OnBackButtonCapableFragment {

    /**
     * Package-visible so the members injector can assign it; it stays null until inject runs in
     * onActivityCreated, so it cannot be used before then.
     */
    PinCreateContract.Presenter mPresenter;

    private TextView mTitleView;
    private TextView mSubTitleView;
    private PinPadView mPinPadView;

    public interface PinCreateListener {

        void onCancelPinCreate();

        void onPinSubmitForCreate(String pin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this object across activity recreation, so onCreate, and with
        // it this screen event, is not repeated then.
        setRetainInstance(true);
        analyticsManager.notifyScreen(AnalyticsScreen.SECURITY_CODE_SETUP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.xa_activity_pin_create, container, false);

        mTitleView = (TextView)contentView.findViewById(R.id.xa_label_title);
        mSubTitleView = (TextView)contentView.findViewById(R.id.xa_label_sub_title);
        mPinPadView = (PinPadView)contentView.findViewById(R.id.xa_pinpad);
        mPinPadView.setPinEntryListener(this);
        mPinPadView.setupCancelButton();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // inject is what sets mPresenter, so it has to come before the listener and view are
        // handed to it.
        getComponent().inject(this);
        PinCreateListener pinCreateListener = null;
        // The host context must implement PinCreateListener; otherwise the cast fails and is
        // rethrown with a message naming that context.
        try {
            pinCreateListener = (PinCreateListener) getContext();
        } catch (ClassCastException e) {
            throw new ClassCastException(getContext().toString() + " must implement PinCreateListener");
        }
        mPresenter.attachListener(pinCreateListener);
        // Binding last means the presenter already holds its listener by the time any pad event
        // reaches it through this view.
        mPresenter.bindView(this);
    }

    /**
     * Delegates to the presenter so the stored first PIN is dropped along with the pad contents
     * and the title.
     */
    public void resetPinState() {
        mPresenter.resetPinState();
    }

    @Override
    public void end() {
    }

    @Override
    public void setTitleMessage(int resId) {
        mTitleView.setText(resId);
    }

    @Override
    public void setSubTitleMessage(int resId) {
        mSubTitleView.setText(resId);
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void clearPinPad() {
        mPinPadView.clearPin();
    }

    /**
     * Every completed PIN goes to the presenter, which decides whether it is a first entry or the
     * confirmation.
     */
    @Override
    public void onPinCompleted(String pin) {
        mPresenter.onPinPadPinCompleted(pin);
    }

    @Override
    public void onPinForgotOrCancelPressed() {
        analyticsManager.notifyAction(AnalyticsScreen.SECURITY_CODE_SETUP, AnalyticsAction.CANCEL);
        mPresenter.onPinPadForgotOrCancelPressed();
    }

    @Override
    public boolean onBackPressed() {
        analyticsManager.notifyAction(AnalyticsScreen.SECURITY_CODE_SETUP, AnalyticsAction.CANCEL_WITH_BACK_BUTTON);
        return false;
    }
}
