/*
 * Shows the screen offered after a failed automatic login and wires its two taps to the presenter,
 * which calls back into onForgetUser, onRetryAutoLogin or setForgetUserText. The presenter is
 * injected and bound in onCreate and unbound in onDestroy, and outcomes go to a listener taken
 * from the hosting context.
 */
package com.obvedex.authentication.ui.login.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvedex.authentication.R;
import com.obvedex.authentication.ui.login.AuthFragment;

/**
 * Fragment which should be displayed when the Auto Login has failed and the auth flow should
 * restart.
 */
public class AutoLoginFailureFragment extends AuthFragment implements AutoLoginFailureContract.View {

    /**
     * Assigned by the members injector during onCreate, which is why it is not private.
     */
    protected AutoLoginFailureContract.Presenter presenter;

    private TextView mForgetUserTextView;
    private AutoLoginFailureListener mListener;
    /**
     * No-op listener swapped in on detach, so late presenter callbacks do nothing instead of
     * reaching a detached host.
     */
    private AutoLoginFailureListener mStubListener = new AutoLoginFailureListener() {
        @Override
        public void forgetUser() {
        }

        @Override
        public void retryAutoLogin(String pin) {
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener comes from the hosting context, looked up by type.
        mListener = getInstanceOfOrException(AutoLoginFailureListener.class, context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        // Binding must follow injection, since presenter is null until inject runs, and must
        // precede onViewCreated, where the presenter already calls back into this view.
        presenter.bindView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup datePickerContainer, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xa_fragment_auto_login_failure, datePickerContainer, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unbindView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = mStubListener;
    }

    @Override
    public void onForgetUser() {
        mListener.forgetUser();
    }

    @Override
    public void onRetryAutoLogin(String pin) {
        mListener.retryAutoLogin(pin);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //noinspection ConstantConditions
        view.findViewById(R.id.xa_retry_login_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.retryLogin();
            }
        });

        mForgetUserTextView = view.findViewById(R.id.xa_forget_user_text_view);
        mForgetUserTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.forgetUser();
            }
        });
        // Asks the presenter for the label only after mForgetUserTextView is set, because the
        // presenter answers synchronously through setForgetUserText.
        presenter.setupForgetButtonTextWithLoginUsername();
    }

    @Override
    public void setForgetUserText(String string) {
        mForgetUserTextView.setText(string);
    }

    /**
     * Interface to allow the parent activity to comunicate with this fragment.
     */
    public interface AutoLoginFailureListener {
        void forgetUser();

        void retryAutoLogin(String pin);
    }
}
