/*
 * Makes a TextInputLayout's end icon clear its field unless one optional listener takes the tap
 * over.
 */
package com.obvedex.projects.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/**
 * A [TextInputLayout] whose end icon clears the field: the listener is asked first and may take the
 * click over by returning true.
 */
class ExtendedTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputStyle
) : TextInputLayout(context, attrs, defStyleAttr) {

    /** Told when the end icon is tapped; true means the tap was handled. */
    fun interface OnClearListener {
        fun onClear(layout: ExtendedTextInputLayout): Boolean
    }

    /**
     * Holds at most one listener; setting another one or null replaces it.
     */
    private var listener: OnClearListener? = null

    init {
        setEndIconOnClickListener {
            // Clears only when no listener is set or it returns false; the existing text is
            // cleared in place in the same EditText.
            if (listener?.onClear(this) != true) editText?.text?.clear()
        }
    }

    fun setListener(listener: OnClearListener?) {
        this.listener = listener
    }
}
