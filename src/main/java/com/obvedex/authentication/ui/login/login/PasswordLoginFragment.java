/*
 * Shows the inherited login screen in a password-only form for a username that is already known.
 * newPasswordOnlyInstance stores the username in the fragment arguments. onViewCreated reads it
 * back, puts it into the hidden username field and swaps the header text. The toolbar's navigation
 * button reports a CANCEL action before telling the host PasswordLoginListener to close. The
 * listener is held only between onAttach and onDetach.
 */
package com.obvedex.authentication.ui.login.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obvedex.authentication.R;
import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.core.util.AuthUtils;
import com.obvedex.authentication.ui.login.AuthActivity;

public class PasswordLoginFragment extends LoginFragment {

    /**
     * Bundle key built by AuthUtils.makeName from AuthActivity and "username"; the same key is
     * used to write the argument here and to read it in onViewCreated.
     */
    private static final String EXTRA_USERNAME = AuthUtils.makeName(AuthActivity.class, "username");
    private PasswordLoginListener mListener;

    public static Fragment newPasswordOnlyInstance(String username) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_USERNAME, username);

        Fragment fragment = new PasswordLoginFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host context is not a PasswordLoginListener, rather than
        // later on the first close click.
        mListener = AuthUtils.getInstanceOfOrException(PasswordLoginListener.class, context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected AnalyticsScreen getAnalyticsScreen() {
        return AnalyticsScreen.RETURN_PASSWORD;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String username = getArguments().getString(EXTRA_USERNAME);

        // A fragment whose arguments lack the username cannot show a password-only login, so it is
        // rejected at view creation.
        if (username == null) {
            throw new IllegalArgumentException("Username not found");
        }

        // The field keeps the passed username as its text but is hidden, so the user sees only the
        // password input.
        EditText editText = getUsernameEditText();
        editText.setText(username);
        editText.setVisibility(View.GONE);
        getLoginHeader().setText(R.string.xa_header_login_password);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel is recorded for analytics first, then the host decides how to close.
                notifyAction(AnalyticsAction.CANCEL);
                mListener.onClosePasswordLoginClicked();
            }
        });
    }

    public interface PasswordLoginListener {
        void onClosePasswordLoginClicked();
    }
}
