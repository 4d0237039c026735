/*
 * Opens the line item details picker in demo mode with a task-level selection and no fields,
 * switches it to time entries, unchecks the first field and submits. The result must be a
 * LineItemDetailsSelection of TIMEENTRY holding every PickerField but the first, in enum order.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvedex.projects.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import picker.LineItemDetailsType
import picker.LineItemPickerParameters
import picker.PickerField
import testutil.assertLaidApart
import testutil.root
import testutil.startDemo
import testutil.waitFor

/**
 * In demo mode the line item details picker, started with the Intent the tasks and expenses
 * invoice builds, returns the chosen details under the extra the invoice reads.
 */
@RunWith(RobolectricTestRunner::class)
class LineItemDetailsPickerTest {

    @Test
    fun choosingTimeEntriesReturnsTheCheckedFields() {
        startDemo()
        // Starts as TASK with no fields, so the result's type and fields come only from the clicks
        // below.
        val params = LineItemPickerParameters(2, 3, LineItemDetailsSelection(LineItemDetailsType.TASK, emptyList()))
        val picker = Robolectric.buildActivity(LineItemDetailsPickerActivity::class.java,
            LineItemDetailsPickerActivity.newIntent(RuntimeEnvironment.getApplication(), params)).setup().get()
        // The time radio is what the asserted TIMEENTRY type comes from.
        picker.findViewById<View>(R.id.time_radio).performClick()
        // Every field starts checked; the first (the project's name) is unchecked.
        val first = waitFor { picker.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0) }
        assertLaidApart(picker.root())
        // A row's clickable part may be nested, so this depth-first search returns the first view,
        // the row itself included, that has a click listener, or null if none has.
        fun listening(v: View): View? = if (v.hasOnClickListeners()) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listening(g.getChildAt(it)) } }
        // Unchecking the first field is why the expected list drops PickerField's first value.
        listening(first)!!.performClick()
        shadowOf(picker).clickMenuItem(R.id.action_submit)

        waitFor { picker.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val selection = shadowOf(picker).resultIntent
            .getParcelableExtra<LineItemDetailsSelection>("extra-line-item-details-selection")!!
        // Equality holds only if the returned fields keep PickerField.values() order.
        assertEquals(LineItemDetailsSelection(LineItemDetailsType.TIMEENTRY, PickerField.values().drop(1)), selection)
    }
}
