/*
 * Adapts one TimeEntry into a checkable list row for data binding. The title is the user's name,
 * the subtitle is the duration as a clock string, and the note joins the date and description. The
 * checked state lives in a BehaviorRelay, which starts as true by default, so others can watch it
 * while the setter also notifies the binding.
 */
package tasktime.ui

import androidx.databinding.BaseObservable

import datetime.DateFormatter
import app.helpers.TimeEntryHelper
import app.ui.common.CheckableTimeEntry

import com.jakewharton.rxrelay2.BehaviorRelay
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.time.TimeEntry

import platform.ResourceProvider

class TimeEntryItemViewModel(override val timeEntry: TimeEntry,
                             val checkState: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true),
                             private val appResources: ResourceProvider) : BaseObservable(), CheckableTimeEntry {

    /**
     * Lazy, so the duration is formatted once on first use; if the helper returns null the text
     * falls back to "0.00".
     */
    private val formattedDuration: String by lazy { TimeEntryHelper.formatMinutesAsClock(timeEntry.duration.toLong()) ?: "0.00" }

    override val title: String
        get() = timeEntry.userName

    override var isChecked: Boolean
        get() = checkState.value!!
        set(value) {
            // The relay gets the value first, so the binding reads the new value when it is
            // notified.
            checkState.accept(value)
            // data binding field id
            notifyPropertyChanged(14)
        }


    override val subtitle: String
        get() = formattedDuration

    override val note: String get() {
        val date = timeEntry.date
        val strBuilder = StringBuilder()

        // With no date the note is only the description, or an empty string when that is null too.
        if (date == null) {
            return timeEntry.description ?: ""
        } else {
            strBuilder.append(DateFormatter.format(date))
            val desc = timeEntry.description
            // The delimiter goes in only when there is a description, so a dated entry without one
            // shows just the formatted date.
            if (!desc.isNullOrEmpty()) {
                strBuilder.append(appResources.getString(R.string.bullet_delimiter)).append(desc)
            }
            return strBuilder.toString()
        }
    }
}
