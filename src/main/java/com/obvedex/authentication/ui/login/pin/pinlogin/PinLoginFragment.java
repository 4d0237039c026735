/*
 * Shows the PIN entry screen for logging in and forwards completed PINs and forgot presses
 * straight to the host, which must implement PinLoginListener; no presenter is involved. Each
 * forwarded action is also reported to analytics under the security code screen. In non-release
 * builds the screen also shows the host URL and, when present, a branch label.
 */
package com.obvedex.authentication.ui.login.pin.pinlogin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.HostUrlContract;
import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.ui.login.AuthFragment;
import com.obvedex.authentication.ui.utils.OnBackButtonCapableFragment;
import com.obvedex.authentication.ui.views.PinPadView;

public class PinLoginFragment extends AuthFragment implements PinPadView.PinEntryListener,
        OnBackButtonCapableFragment {

    private PinPadView mPinPadView;

    public interface PinLoginListener {
        void onPinSubmitForLogin(String pin);

        void onPinForgotClick();
    }

    /**
     * Set from the context in onAttach; the pad callbacks rely on it being non-null.
     */
    protected PinLoginListener mPinLoginListener;

    /**
     * Package-visible so the members injector can set it; usable only after inject runs in
     * onActivityCreated.
     */
    HostUrlContract.HostUrlProvider mHostUrlProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        analyticsManager.notifyScreen(AnalyticsScreen.SECURITY_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.xa_activity_pin_verify, container, false);

        mPinPadView = (PinPadView) contentView.findViewById(R.id.xa_pin_pad_view);
        mPinPadView.setPinEntryListener(this);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getComponent().inject(this);

        // The environment labels are only made visible here, so in release builds they keep
        // whatever visibility the layout gives them.
        if (!mHostUrlProvider.isReleaseBuild()) {
            getView().findViewById(R.id.xa_text_environment_name).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.xa_text_environment_name)).setText(mHostUrlProvider.getHostUrl());
            // The branch label stays hidden when that string resource is empty.
            if (!TextUtils.isEmpty(getString(R.string.xa_git_branch))) {
                getView().findViewById(R.id.xa_text_branch_name).setVisibility(View.VISIBLE);
                ((TextView) getView().findViewById(R.id.xa_text_branch_name)).setText(getString(R.string.xa_git_branch));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike PinCreateFragment, the listener is cast in onAttach, so a host that does not
        // implement PinLoginListener fails as soon as it attaches, with the context named in the
        // message.
        try {
            mPinLoginListener = (PinLoginListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PinLoginListener");
        }
    }

    /**
     * Only clears the entered digits, since this fragment keeps no other PIN state.
     */
    public void resetPinState() {
        mPinPadView.clearPin();
    }

    @Override
    public void onPinCompleted(String pin) {
        analyticsManager.notifyAction(AnalyticsScreen.SECURITY_CODE, AnalyticsAction.CONFIRM);
        mPinLoginListener.onPinSubmitForLogin(pin);
    }

    @Override
    public void onPinForgotOrCancelPressed() {
        analyticsManager.notifyAction(AnalyticsScreen.SECURITY_CODE, AnalyticsAction.FORGOT_BUTTON);
        mPinLoginListener.onPinForgotClick();
    }

    @Override
    public boolean onBackPressed() {
        analyticsManager.notifyAction(AnalyticsScreen.SECURITY_CODE, AnalyticsAction.CANCEL_WITH_BACK_BUTTON);
        return false;
    }
}
