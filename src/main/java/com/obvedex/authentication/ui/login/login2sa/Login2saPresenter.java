/*
 * Drives the six-character PIN field. Every text change is passed through stripLetters, cut or
 * padded to six characters with HYPHEN, written back to the view with the cursor after the digits,
 * and submitted once six characters remain. mOldPinString carries the last stripped text between
 * the watcher's before and on callbacks. The paste button is shown only when the first clipboard
 * item strips to exactly six characters. bindView must come before any other call, since every
 * method uses mView.
 */
package com.obvedex.authentication.ui.login.login2sa;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.obvedex.authentication.core.util.AuthUtility;

public class Login2saPresenter implements Login2saFragmentContract.Presenter {
    private static final int PIN_LENGTH = 6;
    /**
     * Placeholder appended to fill the unused PIN positions.
     */
    private static final String HYPHEN = "–";

    private Login2saFragmentContract.View mView;

    AuthUtility mAuthUtils;

    private String mOldPinString = "";

    @Override
    public void pastePinButtonPress() {
        if (hasValidTextInClipboard()) {
            String clipboardString = getClipboardString();
            String cleansedString = mAuthUtils.stripLetters(clipboardString);
            // The clipboard text was already stripped in getClipboardString, so it passes this
            // check unchanged. setPinText fires the text watcher, which then pads the text and
            // submits the PIN.
            if (cleansedString.length() == PIN_LENGTH) {
                mView.setPinText(clipboardString);
            }
        }
    }

    @Override
    public void processBeforePinTextChanged(String s) {
        mOldPinString = mAuthUtils.stripLetters(s);
        // Keeps the cursor just after the entered digits, so typing continues there rather than
        // among the placeholders.
        mView.setPinEdittextSelection(mOldPinString.length());

    }

    private void displayEggs(String pin) {
        if (TextUtils.equals(pin, "133337")) {
            mView.showMessage("So leet");
        } else if (TextUtils.equals(pin, "654321")) {
            mView.showMessage("BLASTOFF!");
        }
    }

    @Override
    public void processPinTextChanged(String s) {
        String nonHyphenPin = mAuthUtils.stripLetters(s.toString());

        // If there's nothing to update then leave early
        if (TextUtils.equals(mOldPinString, nonHyphenPin) &&
            s.length() == PIN_LENGTH) {
            return;
        }

        mOldPinString = nonHyphenPin;
        updatePinText(mOldPinString);
        if (mOldPinString.length() == PIN_LENGTH) {
            // A full PIN is submitted as soon as it appears, with no confirm step.
            processPin(mOldPinString);
        }
    }

    private void processPin(String newPIN) {
        // The field and paste button are locked before the host is told, so no further edits
        // arrive while the PIN is being verified.
        mView.setPinEdittextEnabled(false);
        mView.setPasteButtonVisibility(false);
        mView.processPin(newPIN);
        displayEggs(newPIN);
    }

    @Override
    public void checkPasteButtonShouldShow() {
        mView.setPasteButtonVisibility(hasValidTextInClipboard());
    }

    private boolean hasValidTextInClipboard() {
        String clipboardString = getClipboardString();
        return clipboardString != null && clipboardString.length() == PIN_LENGTH;
    }

    private String getClipboardString() {
        String clipboardString = null;
        ClipboardManager clipboard = mView.getClipboardManager();

        ClipData cd = clipboard.getPrimaryClip();
        if (cd != null) {
            // Only the first clip item is read. No clip, or an item without text, leaves null,
            // which hasValidTextInClipboard treats as nothing to paste.
            ClipData.Item item = cd.getItemAt(0);
            if (item != null && item.getText() != null) {
                clipboardString = mAuthUtils.stripLetters(item.getText().toString());
            }
        }
        return clipboardString;
    }

    @Override
    public void resetToInitialState() {
        updatePinText("");
        checkPasteButtonShouldShow();
    }

    @Override
    public void onResume() {
        checkPasteButtonShouldShow();
        mView.showSoftKeyboard();
    }


    /**
     * For example, "12" becomes "12" plus four HYPHEN characters with the cursor at 2, and
     * "1234567" becomes "123456" with the cursor at 6.
     */
    private void updatePinText(String s) {
        if (s.length() >= PIN_LENGTH) {
            s = s.substring(0, PIN_LENGTH);
            mView.setPinText(s);
        } else if (s.length() < PIN_LENGTH) {
            StringBuilder builder = new StringBuilder(s);
            while (builder.length() != PIN_LENGTH) {
                builder.append(HYPHEN);
            }
            mView.setPinText(builder.toString());
        }
        String selection = mAuthUtils.stripLetters(s);
        mView.setPinEdittextSelection(selection.length());
    }

    @Override
    public void bindView(Login2saFragmentContract.View view) {
        mView = view;
        // Reset runs before the watcher is registered, so the initial placeholder text does not go
        // through processPinTextChanged.
        resetToInitialState();
        mView.setupPinTextChangedListener();
    }

    @Override
    public void unbindView(Login2saFragmentContract.View view) {
        // No view calls may follow this until the next bindView.
        mView = null;
    }
}
