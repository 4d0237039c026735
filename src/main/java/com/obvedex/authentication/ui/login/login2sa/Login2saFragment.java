/*
 * Hosts the second-step PIN entry screen as the passive view of the contract's presenter.
 * onCreateView finds the PIN field, paste button and title. onActivityCreated injects the
 * presenter and binds this view. From then on, keystrokes, paste presses and resumes are forwarded
 * to the presenter, which calls back into the setters here. A complete PIN goes to the host
 * activity through Verify2saListener, and the toolbar close button asks the host to cancel.
 */
package com.obvedex.authentication.ui.login.login2sa;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.obvedex.authentication.R;
import com.obvedex.authentication.ui.login.AuthFragment;
import com.obvedex.authentication.ui.views.Auth2saEditText;

public class Login2saFragment extends AuthFragment implements Login2saFragmentContract.View {

    /**
     * Package-private so the members injector can assign it; null until getComponent().inject runs
     * in onActivityCreated.
     */
    Login2saFragmentContract.Presenter mPresenter;
    private Auth2saEditText mPinEditText;
    private Button mPasteButton;
    private TextView mTitleMessage;
    /**
     * The host activity, cast in onAttach; it receives the finished PIN and the cancel request.
     */
    private Verify2saListener mVerify2saListener;

    public Login2saFragment() {
        // Required empty public constructor
    }

    /**
     * Soft input state is set on the activity window, so it applies to the whole activity and not
     * only this fragment.
     */
    private void setSoftInputModeVisible() {
        Window window = getActivity().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Called from onPause, so leaving the screen replaces the visible-keyboard state that
     * showSoftKeyboard set.
     */
    private void setSoftInputModeHidden() {
        Window window = getActivity().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public ClipboardManager getClipboardManager() {
        return (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void setTitleMessage(String message) {
        mTitleMessage.setText(message);
    }

    public void setTitleMessage(@StringRes int message) {
        mTitleMessage.setText(message);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(@StringRes int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPasteButtonVisibility(boolean visible) {
        mPasteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupPinTextChangedListener() {
        // beforeTextChanged lets the presenter record the current digits, and onTextChanged hands
        // it the new text. The presenter writes back through setPinText from inside onTextChanged,
        // which re-enters this watcher, so the presenter must avoid endless rewrites.
        mPinEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPresenter.processBeforePinTextChanged(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.processPinTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setPinEdittextEnabled(boolean b) {
        mPinEditText.setEnabled(b);
    }

    @Override
    public void setPinEdittextSelection(int position) {
        mPinEditText.setSelection(position);
    }

    @Override
    public void setPinText(String text) {
        mPinEditText.setText(text);
    }

    @Override
    public void processPin(String newPIN) {
        // Reached only after the presenter has disabled the field and hidden the paste button for
        // a six-character PIN.
        mVerify2saListener.on2saKeyEntered(newPIN);
    }

    @Override
    public void end() {
        // Nothing to do
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before bindView because mPresenter is null until inject fills it.
        // bindView resets the PIN field and registers the watcher, which needs the views that
        // onCreateView has already created by this point.
        getComponent().inject(this);
        mPresenter.bindView(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a readable message when the host activity does not implement
        // Verify2saListener.
        try {
            mVerify2saListener = (Verify2saListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Verify2saListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes: the fields outlive the view, while onCreateView
        // and onActivityCreated run again to rebuild the views and rebind the presenter.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xa_activity_2sa, container, false);
        mPinEditText = view.findViewById(R.id.xa_2sa_pin_edit_text);
        mPasteButton = view.findViewById(R.id.xa_button_2sa_pastecode);
        mTitleMessage = view.findViewById(R.id.xa_login_chooser_title_text_view);

        mPasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.pastePinButtonPress();
            }
        });

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.xa_close_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close goes straight to the host without passing through the presenter.
                mVerify2saListener.cancel2sa();
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        setSoftInputModeHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground refreshes the paste button from the clipboard and asks for
        // the keyboard, so a code copied in another app can be pasted on return.
        mPresenter.onResume();
    }

    /**
     * Puts the field back to placeholders and re-enables it, undoing the disabling done when a
     * full PIN was submitted.
     */
    public void resetToInitialState(){
        mPresenter.resetToInitialState();
        mPinEditText.setEnabled(true);
    }

    @Override
    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first so that showSoftInput targets the PIN field; the window state is then
        // set to visible to match.
        mPinEditText.requestFocus();
        imm.showSoftInput(mPinEditText, InputMethodManager.SHOW_IMPLICIT);
        setSoftInputModeVisible();
    }

    /**
     * Interface for communicating with the login activity
     */
    public interface Verify2saListener {
        void on2saKeyEntered(String pin);

        void cancel2sa();
    }
}
