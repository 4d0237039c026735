/*
 * Provides view and text-field helpers. They can enable or disable a view tree, find a view group
 * to host a snackbar, install number or time filters on an EditText, read a float theme attribute
 * and attach an autocomplete adapter. Each filter helper replaces the field's whole filter array,
 * so calling one undoes the other.
 */
package app.text

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.ListAdapter
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.helpers.NumberFormatter
import app.helpers.TimeInputParser
import com.obvedex.projects.R
import com.obvedex.projects.ui.views.NestedCoordinatorLayout
import timeinput.TimeInputFilter

fun View.enableView() = setEnabledRecursive(this, true)
fun View.disableView() = setEnabledRecursive(this, false)

/**
 * Sets the flag on the view, then on every descendant depth-first. A null view is ignored.
 */
private fun setEnabledRecursive(view: View?, enabled: Boolean) {
    view?.isEnabled = enabled
    if (view is ViewGroup) {
        for (index in 0..<view.childCount) {
            setEnabledRecursive(view.getChildAt(index), enabled)
        }
    }
}

/**
 * Walks up the parent chain and returns the first CoordinatorLayout that is not a
 * NestedCoordinatorLayout. Reaching the content FrameLayout ends the walk there.
 */
fun findSnackbarParent(targetView: View): ViewGroup {
    var current: View? = targetView
    // This holds the FrameLayout seen last, which is the one nearest the root. If the loop ends
    // without a match, it is returned. If no FrameLayout was seen, reading it throws
    // UninitializedPropertyAccessException.
    lateinit var fallback: ViewGroup
    while (current != null) {
        if (current is CoordinatorLayout && current !is NestedCoordinatorLayout) {
            return current
        }
        if (current is FrameLayout) {
            if (current.id == android.R.id.content) {
                // Fully fallback as CoordinatorLayout wasn't found.
                return current
            }
            fallback = current
        }
        // A null parent, or one that is not a View, ends the loop.
        current = current.parent as? View
    }

    return fallback
}

/**
 * DecimalKeyListener limits the characters, the sign and the decimal places. MaxValueFilter caps
 * the number at the value parsed from project_max_estimate.
 */
fun EditText.applyNumberFilters(decimalPlaces: Int = 2, allowNegative: Boolean = false) {
    filters = arrayOf<InputFilter>(
        DecimalKeyListener(resources, decimalPlaces, allowNegative),
        MaxValueFilter(NumberFormatter.TWO_DECIMALS.parseDoubleOrZero(context.getString(R.string.project_max_estimate)))
    )
}

/**
 * Replaces the entered text with its normalized time form.
 */
fun EditText.sanitizeText() {
    val sanitized = TimeInputParser.normalizeTimeInput(text.toString())
    setText(sanitized)
}

fun EditText.applyTimeFilters() {
    // Only accept entry of valid times
    filters = arrayOf(
        TimeInputFilter(),
        InputFilter.LengthFilter(resources.getInteger(R.integer.time_picker_edit_text_max_length))
    )
}

/**
 * An attribute missing from the theme yields 0f. The TypedArray is recycled before returning, so
 * it must not be read after that.
 */
fun Context.getFloatAttribute(attrId: Int): Float {
    val typedArray = this.obtainStyledAttributes(intArrayOf(attrId))
    val value = typedArray.getFloat(0, 0f)
    typedArray.recycle()
    return value
}

fun <T> AutoCompleteTextView.setupAutoComplete(
    autoCompleteAdapter: T,
    onItemClickListener: AdapterView.OnItemClickListener?
) where T : ListAdapter, T : Filterable {
    // Set the adapter for the AutoCompleteTextView
    setAdapter(autoCompleteAdapter)
    this.onItemClickListener = onItemClickListener
}

/** The text input helpers under the name that Java callers use. */
object TextInputUtils {
    /**
     * Lets Java call findSnackbarParent as a static method. It forwards to the top-level function.
     */
    @JvmStatic fun findSnackbarParent(targetView: View): ViewGroup = app.text.findSnackbarParent(targetView)
}
