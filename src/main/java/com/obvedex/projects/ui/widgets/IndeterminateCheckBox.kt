/*
 * Keeps a three-valued CheckState on top of a platform check box. The state setter is the one
 * place a change takes effect: it mirrors CHECKED into the base checked flag, dims the view for
 * INDETERMINATE and tells the listener. setChecked and toggle both route into state, so
 * programmatic changes and taps alike reach the listener.
 */
package com.obvedex.projects.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import state.CheckState

/** Told when an [IndeterminateCheckBox] moves to another [CheckState]. */
interface CheckStateChangedListener {
    fun onStateChanged(checkBox: IndeterminateCheckBox, newState: CheckState)
}

/**
 * A check box with a third, partial state. A tap moves it from checked to unchecked and from
 * unchecked or partial to checked.
 */
class IndeterminateCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    var onStateChangedListener: CheckStateChangedListener? = null

    var state: CheckState = CheckState.UNCHECKED
        set(value) {
            if (field == value) return
            field = value
            // Calls the base setChecked, not the override below, so the override's write back into
            // state is not re-entered; INDETERMINATE shows as unchecked.
            super.setChecked(value == CheckState.CHECKED)
            alpha = if (value == CheckState.INDETERMINATE) 0.6f else 1f
            onStateChangedListener?.onStateChanged(this, value)
        }

    /**
     * A plain setChecked drops the partial state: setChecked(false) on an INDETERMINATE box gives
     * UNCHECKED.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // The superclass constructor calls this before the state field is set.
        @Suppress("SENSELESS_COMPARISON")
        if (state != null) state = if (checked) CheckState.CHECKED else CheckState.UNCHECKED
    }

    override fun toggle() {
        state = if (state == CheckState.CHECKED) CheckState.UNCHECKED else CheckState.CHECKED
    }
}
