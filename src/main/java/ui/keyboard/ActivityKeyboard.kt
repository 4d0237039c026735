/*
 * Hides the soft keyboard only when the activity's focused view is an EditText.
 */
package ui.keyboard

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.helpers.KeyboardUtils

fun AppCompatActivity.hideKeyboard() {
    currentFocus?.let { view ->
        if (view is EditText) {
            KeyboardUtils.hideSoftInput(view)
        }
    }
}
