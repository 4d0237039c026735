/*
 * A frame wrapping a data-bound layout that holds a floating button and a card. It reads
 * android:src and android:text from XML and passes them to the binding. Clicks and the enabled
 * state are routed to the bound views.
 */
package com.obvedex.projects.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.obvedex.projects.R
import app.databinding.FabCardBinding

@SuppressLint("ResourceType")
class LabelledFab(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Inflated and attached as a property initializer, so the binding exists before the init block
     * uses it.
     */
    private val binding =
        DataBindingUtil.inflate<FabCardBinding>(
            LayoutInflater.from(context), R.layout.layout_labelled_fab, this, true
        )

    init {
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.src, android.R.attr.text)
        ).run {
            // Indices follow the intArrayOf order; a missing src falls back to ic_add_white,
            // resolved with the current theme.
            binding.setIcon(getDrawable(0) ?: ResourcesCompat.getDrawable(this@LabelledFab.resources, R.drawable.ic_add_white, context.theme))
            // getString returns null when no text is set, and that null is passed to the binding.
            binding.setLabel(getString(1))
            recycle()
        }
    }

    override fun setOnClickListener(value: OnClickListener?) {
        // The listener goes only to the binding, not to super, so the frame itself gets no click
        // listener.
        binding.setClickListener(value)
    }

    /** The views that take the click (see setOnClickListener) are enabled and disabled with the frame. */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.fab.isEnabled = enabled
        binding.card.isEnabled = enabled
    }

}
