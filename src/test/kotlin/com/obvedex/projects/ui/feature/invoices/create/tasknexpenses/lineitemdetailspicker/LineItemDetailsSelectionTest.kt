/*
 * Writes a LineItemDetailsSelection to a Parcel and reads it back, with a field list and with a
 * null one, and compares the copy using equals.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import picker.LineItemDetailsType
import picker.PickerField

@RunWith(RobolectricTestRunner::class)
// ProjectsApplication is not in the build yet
@Config(application = Application::class)
class LineItemDetailsSelectionTest {

    /**
     * Writes with flags 0 and rewinds to the start, since a read that skips the rewind begins past
     * the written data. It then reads through CREATOR and recycles the Parcel.
     */
    private fun roundTrip(selection: LineItemDetailsSelection): LineItemDetailsSelection {
        val parcel = Parcel.obtain()
        selection.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return LineItemDetailsSelection.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun selectionSurvivesParcellingWithAndWithoutFields() {
        val timeEntries = LineItemDetailsSelection(LineItemDetailsType.TIMEENTRY, listOf(PickerField.TASKNAME, PickerField.STAFFNAME))
        assertEquals(timeEntries, roundTrip(timeEntries))
        val tasks = LineItemDetailsSelection(LineItemDetailsType.TASK, null)
        assertEquals(tasks, roundTrip(tasks))
    }
}
