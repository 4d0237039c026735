/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager.
 */
package com.obvedex.authentication.ui.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class ViewTools {
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public static void showSoftKeyboard(Activity activity, View viewYouwantToFocusOn) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // A null view skips both the focus request and the keyboard toggle.
        if(viewYouwantToFocusOn != null) {
            viewYouwantToFocusOn.requestFocus();
            // Toggles the keyboard state after focusing, instead of setting it outright.
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Unlike showSoftKeyboard, this requests no focus and has no null check, so a null view
     * throws.
     */
    public static void showSoftKeyboardFromView(View viewYouwantToFocusOn) {
        InputMethodManager imm = (InputMethodManager) viewYouwantToFocusOn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
