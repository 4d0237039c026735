/*
 * Tests two data-binding paths. An IndeterminateCheckBox is driven through
 * CheckBoxBindingAdapters, and its taps move INDETERMINATE to CHECKED to UNCHECKED, with each
 * change reported to the listener. A row inflated from list_item_linked_invoice_line_item keeps
 * its title visible on top when the value is empty. Each test sets AppTheme on the plain
 * Application before building views from that context.
 */
package com.obvedex.projects.ui.widgets

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.ListItemBinding2
import org.robolectric.RuntimeEnvironment
import app.ui.support.CheckBoxBindingAdapters
import com.obvedex.projects.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import state.CheckState

@RunWith(RobolectricTestRunner::class)
// ProjectsApplication is not in the build yet
@Config(application = Application::class)
class IndeterminateCheckBoxTest {

    @Test
    fun aTapOnAPartialSelectionChecksEverythingAndTellsTheBinding() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(R.style.AppTheme)
        val box = IndeterminateCheckBox(context)
        var changes = 0
        // The listener counts every state change that the adapter reports.
        CheckBoxBindingAdapters.bindStateChangedListener(box) { changes++ }

        CheckBoxBindingAdapters.setCheckBoxState(box, CheckState.INDETERMINATE)
        assertEquals(CheckState.INDETERMINATE, CheckBoxBindingAdapters.getCheckBoxState(box))
        box.performClick()
        assertEquals(CheckState.CHECKED, box.state)
        assertTrue(box.isChecked)
        box.performClick()
        assertEquals(CheckState.UNCHECKED, box.state)
        // The same state again is not written, so the inverse binding does not loop.
        CheckBoxBindingAdapters.setCheckBoxState(box, CheckState.UNCHECKED)
        // The three changes are the INDETERMINATE set, the tap to CHECKED and the tap to
        // UNCHECKED. The repeated UNCHECKED adds none.
        assertEquals(3, changes)
    }

    @Test
    fun aDetailRowShowsItsTitleOnTopWhenItsValueIsEmpty() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(R.style.AppTheme)
        // The row is inflated with no parent and never attached, so executePendingBindings applies
        // the title and value at once instead of waiting for a frame.
        val row = DataBindingUtil.inflate<ListItemBinding2>(LayoutInflater.from(context), R.layout.list_item_linked_invoice_line_item, null, false)
        row.setTitle("Invoice INV-1")
        row.setValue("")
        row.executePendingBindings()
        // The row's text column holds the title, value and subtitle slots from the top down.
        val top = ((row.iconView.parent as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0) as TextView
        assertEquals("Invoice INV-1", top.text.toString())
        assertEquals(View.VISIBLE, top.visibility)
    }
}
