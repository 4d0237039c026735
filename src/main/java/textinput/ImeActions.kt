/*
 * Applies number filters that limit the field to the given decimal places, then sets the keyboard
 * action key, which depends on lastField.
 */
package textinput

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.text.applyNumberFilters

/**
 * Prepares a number field of a form: limits it to [decimalPlaces] decimals and gives the keyboard
 * "Done" on the form's last field, "Next" otherwise.
 */
fun EditText.setImeAction(decimalPlaces: Int, lastField: Boolean) {
    applyNumberFilters(decimalPlaces)
    imeOptions = if (lastField) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
}
