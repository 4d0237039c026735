package com.obvedex.authentication.ui.login.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvedex.authentication.R;
import com.obvedex.authentication.core.analytics.AnalyticsAction;
import com.obvedex.authentication.core.analytics.AnalyticsScreen;
import com.obvedex.authentication.core.util.AuthUtils;
import com.obvedex.authentication.ui.LoginPreset;
import com.obvedex.authentication.ui.login.AuthFragment;
import com.obvedex.authentication.ui.utils.OnBackButtonCapableFragment;
import com.obvedex.authentication.ui.views.Environment;
import com.obvedex.authentication.ui.views.HostsSpinnerAdapter;
import com.obvedex.authentication.ui.views.UserLoginPresetsSpinnerAdapter;
import com.obvedex.authentication.ui.views.ViewTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment which should be displayed as the login page for the app. This displays fields for the
 * user to enter their login credentials and to submit them to begin the login flow.
 *
 * LoginFragment is also re-used when the password has to be entered again after a key
 * invalidation. In this case, an invalidated username and message id are passed in. The username
 * is used to set the username edittext and the message id is used to show a dialog to the user
 * detailing that they need to re-authenticate.
 *
 * There is also a Spinner used to select a user from a list of presets loaded from the assets.
 * Upon selecting a user in this Spinner, the Login process will be started with that user's
 * credentials.
 *
 * There is also a Spinner used to select the host environment used for the login.
 */
public class LoginFragment extends AuthFragment implements OnBackButtonCapableFragment {

    /**
     * Argument keys are namespaced by this class through makeName, which avoids clashes with other
     * fragments' bundle keys.
     */
    public static final String KEY_INVALIDATED_USERNAME = AuthUtils.makeName(LoginFragment.class,
            "invalid-username");
    public static final String KEY_INVALIDATED_MESSAGE = AuthUtils.makeName(LoginFragment.class,
            "invalid-message");

    private TextView mBranchNameText;
    private EditText mCustomHostText;
    private Button mHostConfirmationButton;
    private EditText mPassword;
    private EditText mUsername;
    private Button mLoginButton;
    private Toolbar mToolbar;
    private TextView mLoginHeader;
    private View mDebugConfigLayout;
    private Spinner mEnvironmentSpinner;
    private Spinner mUserPresetSpinner;
    private EnvironmentConfigListener mEnvironmentConfigListener;
    private LoginListener mLoginListener;
    private boolean mShowKeyInvalidatedError = false;
    private String mKeyInvalidatedUsername;
    private int mKeyInvalidatedMessageId;

    public LoginFragment() {
    }

    /**
     * This creates a new empty instance of this Fragment with no arguments.
     *
     * Used when LoginFragment is created just for Auth as per normal entering of credentials by the
     * user.
     *
     * @return fragment - New {@link LoginFragment} object
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * This creates a new instance of this Fragment with an invalidated username and a message id.
     *
     * Used when LoginFragment is created because the password has to be entered again after a key
     * invalidation.
     *
     * @return fragment - New {@link LoginFragment} object
     */
    public static LoginFragment newInstance(String invalidatedUsername, int invalidatedMessageId) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(KEY_INVALIDATED_USERNAME, invalidatedUsername);
        args.putInt(KEY_INVALIDATED_MESSAGE, invalidatedMessageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only IME_ACTION_DONE submits. Returning false for other actions leaves them to the default
     * editor handling.
     */
    private boolean onPasswordFieldAction(int id) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            mLoginListener.onLoginClick(mUsername.getText().toString(),
                    mPassword.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard before the dialog and reopens it on the password field afterwards, so the
     * username is prefilled and only the password is needed.
     */
    private void setupLoginFragmentFromKeyInvalidation(String username, int errorMessageId) {
        ViewTools.hideSoftKeyboard(getActivity());
        mUsername.setText(username);
        showKeyInvalidatedDialog(errorMessageId);
        ViewTools.showSoftKeyboard(getActivity(), mPassword);
    }

    /**
     * The message is a string resource id, so messageId must be a valid resource or setText
     * throws.
     */
    private void showKeyInvalidatedDialog(int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.xa_dialog, null);

        TextView dialogMessage = dialogView.findViewById(R.id.xa_dialog_message);
        dialogMessage.setSingleLine(false);
        dialogMessage.setText(messageId);

        builder.setTitle(R.string.xa_fingerprint_enter_password);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.xa_fingerprint_invalidated_error_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Reopens the keyboard after dismissal, because the dialog took focus from the
                // password field.
                ViewTools.showSoftKeyboard(getActivity(), mPassword);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    protected AnalyticsScreen getAnalyticsScreen() {
        return AnalyticsScreen.PASSWORD;
    }

    protected TextView getLoginHeader() {
        return mLoginHeader;
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    protected EditText getUsernameEditText() {
        return mUsername;
    }

    /**
     * Set up the {@link Spinner} to choose the current host environment.
     */
    public void initHostUrlSpinner(final int position) {
        ArrayList<Environment> hosts = mEnvironmentConfigListener.getEnvironments();
        HostsSpinnerAdapter adapter = new HostsSpinnerAdapter(getContext(), R.layout.xa_spinner_item_twoline, hosts) {
        };
        mEnvironmentSpinner.setAdapter(adapter);

        // Selection is skipped for a negative position or an empty host list. A position at or
        // beyond the list size is not checked here.
        if (position >= 0 && hosts.size() > 0) {
            mEnvironmentSpinner.setSelection(position);
        }

        // The listener is attached after setSelection, yet a Spinner can still report its initial
        // selection once laid out, which calls onEnvironmentSelected.
        mEnvironmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                mEnvironmentConfigListener.onEnvironmentSelected(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Set up the {@link Spinner} to choose from the list of User Presets
     */
    public void initUserLoginPresetsSpinner() {
        // Reads the optional presets asset. If it is missing, unreadable or empty, the method
        // returns early and the spinner stays without an adapter.
        final AssetManager assets = getContext().getResources().getAssets();
        List<LoginPreset> presets;
        try {
            ObjectMapper mapper = new ObjectMapper();
            presets = mapper.readValue(assets.open("xa_login_presets.json"),
                    mapper.getTypeFactory().constructCollectionType(ArrayList.class, LoginPreset.class));
        } catch (IOException e) {
            return;
        }

        if (presets == null || presets.size() == 0) {
            return;
        }

        // A placeholder is put at index 0 so that nothing is chosen at first. Index 0 is ignored
        // on selection, so the spinner's automatic first selection starts no login.
        LoginPreset initial = new LoginPreset() {
            {
                setEmail("Choose a user login preset:");
                setPassword("");
            }
        };
        presets.add(0, initial);

        UserLoginPresetsSpinnerAdapter adapter =
                new UserLoginPresetsSpinnerAdapter(getContext(), R.layout.xa_spinner_item_twoline, presets) {
                };
        mUserPresetSpinner.setAdapter(adapter);
        mUserPresetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Any real preset starts a login straight away with its stored email and password.
                // For example, position 1 is the first entry of the file.
                if (position != 0) {
                    final LoginPreset preset = (LoginPreset) parent.getItemAtPosition(position);
                    mUsername.setText(preset.getEmail());
                    mPassword.setText(preset.getPassword());
                    mLoginListener.onLoginClick(mUsername.getText().toString(),
                            mPassword.getText().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    protected void notifyAction(AnalyticsAction action) {
        analyticsManager.notifyAction(getAnalyticsScreen(), action);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mLoginListener = AuthUtils.getInstanceOfOrException(LoginListener.class, context);
        mEnvironmentConfigListener = AuthUtils.getInstanceOfOrException(EnvironmentConfigListener.class, context);
    }

    @Override
    public boolean onBackPressed() {
        notifyAction(AnalyticsAction.CANCEL_WITH_BACK_BUTTON);
        // Returning false lets the host carry on with normal back handling after the cancel is
        // recorded.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so mShowKeyInvalidatedError and
        // the other fields survive a rotation.
        setRetainInstance(true);

        // Key-invalidation mode depends only on the username argument. The message id is read with
        // getInt, which gives 0 if it is absent.
        if (getArguments() != null && getArguments().getString(KEY_INVALIDATED_USERNAME) != null) {
            mShowKeyInvalidatedError = true;
            mKeyInvalidatedUsername = getArguments().getString(KEY_INVALIDATED_USERNAME);
            mKeyInvalidatedMessageId = getArguments().getInt(KEY_INVALIDATED_MESSAGE);
        }

        // ADJUST_RESIZE keeps the fields visible above the soft keyboard. It changes the whole
        // activity window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        analyticsManager.notifyScreen(getAnalyticsScreen());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.xa_fragment_login_form, viewGroup, false);
        mToolbar = root.findViewById(R.id.xa_toolbar);
        mToolbar.setNavigationIcon(R.drawable.xa_close_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(AnalyticsAction.CANCEL);
                mLoginListener.onLoginCancelled();
            }
        });

        mUsername = root.findViewById(R.id.xa_username_edittext);
        mPassword = root.findViewById(R.id.xa_password_edittext);
        mLoginButton = root.findViewById(R.id.xa_login_button);

        // The password input type would otherwise switch to a monospace font, so the default
        // typeface is set again to match the username field.
        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return onPasswordFieldAction(actionId);
            }
        });

        mLoginHeader = root.findViewById(R.id.xa_login_header);
        mDebugConfigLayout = root.findViewById(R.id.xa_layout_debug);
        mEnvironmentSpinner = root.findViewById(R.id.xa_spinner_server);
        mUserPresetSpinner = root.findViewById(R.id.xa_spinner_user_presets);
        mCustomHostText = root.findViewById(R.id.xa_custom_host_text);
        mHostConfirmationButton = root.findViewById(R.id.xa_custom_host_button);
        mBranchNameText = root.findViewById(R.id.xa_text_branch_name);

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(AnalyticsAction.CONFIRM);
                mLoginListener.onLoginClick(mUsername.getText().toString(),
                        mPassword.getText().toString());
            }
        });

        mLoginHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnvironmentConfigListener.onEnvironmentSwitchClick();
            }
        });

        mHostConfirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEnvironmentConfigListener.onCustomEnvironmentEntered(mCustomHostText.getText().toString());
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs once, in onResume rather than onCreate, so the dialog has an attached
        // activity. Clearing the flag stops a repeat on later resumes.
        if (mShowKeyInvalidatedError) {
            setupLoginFragmentFromKeyInvalidation(mKeyInvalidatedUsername, mKeyInvalidatedMessageId);
            mShowKeyInvalidatedError = false;    // Reset the error
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard is shown for the username only when it does not already have focus. In
        // invalidation mode onResume moves it to the password afterwards.
        if (!mUsername.hasFocus()) {
            ViewTools.showSoftKeyboard(getActivity(), mUsername);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ViewTools.hideSoftKeyboard(getActivity());
    }

    /**
     * Displays the git branch name, if one is set.
     */
    public void setAndDisplayBranchEnvironment() {
        // The branch label stays hidden when the xa_git_branch resource is an empty string.
        if (!(TextUtils.isEmpty(getString(R.string.xa_git_branch)))) {
            mBranchNameText.setText(getString(R.string.xa_git_branch));
            mBranchNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the custom host text.
     */
    public void setCustomHostText(String url) {
        mCustomHostText.setText(url);
    }

    /**
     * Reveal the layout for debug configurations.
     */
    public void showDebugConfigLayout() {
        mDebugConfigLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Interface to allow the parent activity to communicate with this fragment.
     */
    public interface EnvironmentConfigListener {

        ArrayList<Environment> getEnvironments();

        void onCustomEnvironmentEntered(String customUrl);

        void onEnvironmentSelected(int position);

        void onEnvironmentSwitchClick();
    }

    /**
     * Interface to allow the parent activity to communicate with this fragment.
     */
    public interface LoginListener {
        void onLoginCancelled();

        void onLoginClick(String username, String password);
    }
}
