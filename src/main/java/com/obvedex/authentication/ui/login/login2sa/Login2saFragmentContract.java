/*
 * Defines the two sides of the second-step PIN screen. The View exposes widget setters, clipboard
 * access and the final PIN hand-off. The Presenter receives text, paste and lifecycle events and
 * decides what the View shows.
 */
package com.obvedex.authentication.ui.login.login2sa;

import android.content.ClipboardManager;

import com.obvedex.authentication.ui.mvp.MvpContract;

public interface Login2saFragmentContract {
    interface View extends MvpContract.View {

        void setPinText(String s);

        void processPin(String newPIN);

        void setPasteButtonVisibility(boolean b);

        ClipboardManager getClipboardManager();

        void setPinEdittextEnabled(boolean b);

        void setPinEdittextSelection(int selection);

        /**
         * Called by the presenter after its initial reset, so that the first placeholder text is
         * set before a watcher exists.
         */
        void setupPinTextChangedListener();

        void showSoftKeyboard();
    }

    interface Presenter extends MvpContract.Presenter<Login2saFragmentContract.View> {

        void processBeforePinTextChanged(String toString);

        void processPinTextChanged(String toString);

        void checkPasteButtonShouldShow();

        void pastePinButtonPress();

        void resetToInitialState();

        void onResume();
    }
}
