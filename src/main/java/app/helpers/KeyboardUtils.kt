package app.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard for the focused view (or the window's decor view), then moves focus to the given view.
 */
fun hideKeyboardAndFocus(activity: Activity, view: View?) {
    // With no focused view the decor view still gives a window token to hide the keyboard from.
    val focusedView = activity.currentFocus ?: activity.window.decorView
    // Forced because the decor view may not be the active input target.
    hideSoftInput(focusedView, true)

    // Focus moves after hiding, because hiding clears focus from the hidden view.
    view?.requestFocus()
}

/**
 * Attempt to hide the keyboard that is showing for the view.
 */
fun hideKeyboard(view: View): Boolean =
    hideSoftInput(view)

/**
 * Dismiss the keyboard that is showing for the view. Force will not check to see if the
 * keyboard is actually open.
 */
fun hideSoftInput(view: View, force: Boolean = false): Boolean {
    val softInputManager = view
        .context
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // Without force, only hides when the input method is serving this view.
    if (force || softInputManager.isActive(view)) {
        softInputManager.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()

        return true
    }

    return false
}

/** The keyboard helpers under the name that Java and qualified callers use. */
object KeyboardUtils {
    @JvmStatic fun hideKeyboardAndFocus(activity: Activity, view: View?) = app.helpers.hideKeyboardAndFocus(activity, view)
    @JvmStatic fun hideKeyboard(view: View): Boolean = app.helpers.hideKeyboard(view)
    @JvmStatic @JvmOverloads fun hideSoftInput(view: View, force: Boolean = false): Boolean = app.helpers.hideSoftInput(view, force)
}
