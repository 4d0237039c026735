/*
 * Keeps the picker's State (footer text, grouping type and two selected-expense counts) in
 * LiveData and emits PickerEvent values wrapped in Event. setParameters builds the first State,
 * and onGroupingChanged switches the type and rebuilds the footer. restoreState replaces the State
 * after recreation, and submit packs the current State into GroupingPickerParameters inside a
 * Submit event. When building the footer, DRAVOTIX uses the group count and every other type uses
 * the individual count. State is Parcelable so the fragment can put it into its saved instance
 * state.
 */
package app.features.choice

import android.os.Parcel
import android.os.Parcelable
import android.widget.RadioGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.grouping.GroupingPickerParameters
import app.grouping.GroupingType
import ids.PluralIds
import ids.StringIds
import ids.ViewIds
import platform.ResourceProvider
import app.support.Event

internal class GroupingPickerViewModel(private val appResources: ResourceProvider) : BaseViewModel() {
    private val _state = MutableLiveData<State>()
    val state: LiveData<State>
        get() = _state

    private val _events = MutableLiveData<Event<PickerEvent>>()
    val events: LiveData<Event<PickerEvent>>
        get() = _events

    /**
     * The plural string is chosen for the count and also receives it as a format argument, so for
     * 3 the quantity form for 3 is inserted into the footer format.
     */
    private fun buildFooter(selectedExpensesCount: Int): String {
        val selectedCountText =
            appResources.getQuantityString(PluralIds.selectedExpenses, selectedExpensesCount, selectedExpensesCount)
        val footerText = appResources.getFormattedString(
            StringIds.selectedExpensesFooter,
            selectedCountText
        )
        return footerText
    }

    /**
     * Returns null when there is no State; otherwise it gives the count that belongs to the
     * current type.
     */
    private fun currentSelectedCount() =
        if (state.value?.groupingType == GroupingType.DRAVOTIX) {
            state.value?.selectedExpensesGroupCount
        } else {
            state.value?.selectedExpensesIndividualCount
        }

    /**
     * With EXPENSE, a group count of 2 and an individual count of 5, the footer is built from 5
     * and both counts are stored unchanged.
     */
    fun setParameters(parameters: GroupingPickerParameters) {
        val groupingType = parameters.groupingType
        val groupedCount = parameters.selectedExpensesGroupCount
        val individualCount = parameters.selectedExpensesIndividualCount
        val footerText =
            if (groupingType == GroupingType.DRAVOTIX) {
                buildFooter(parameters.selectedExpensesGroupCount)
            } else {
                buildFooter(parameters.selectedExpensesIndividualCount)
            }
        _state.value = State(
            footerText,
            groupingType,
            groupedCount,
            individualCount
        )
    }

    fun onGroupingChanged(radioGroup: RadioGroup, groupingId: Int) {
        // Any id other than radioDravoTix maps to EXPENSE.
        val groupingType = if (groupingId == ViewIds.radioDravoTix) { GroupingType.DRAVOTIX } else GroupingType.EXPENSE
        // The current State is changed and then posted again, so the footer's binding follows the
        // choice.
        state.value?.groupingType = groupingType
        // With no State yet, the type change and the footer rebuild are both skipped. Switching
        // from DRAVOTIX to EXPENSE with counts 2 and 5 rebuilds the footer from 5.
        state.value?.let {
            val value = currentSelectedCount() ?: 0
            it.footer = buildFooter(value)
            // Setting the same mutable object again still notifies observers, so the radio button
            // and footer bindings refresh.
            _state.value = it
        }
    }

    fun restoreState(restored: State?) {
        if (restored != null) {
            _state.value = restored
        }
    }

    /**
     * Without a state the result falls back to zero counts and DRAVOTIX.
     */
    fun submit() {
        val resultToFragment = GroupingPickerParameters(
            state.value?.selectedExpensesGroupCount ?: 0,
            state.value?.selectedExpensesIndividualCount ?: 0,
            state.value?.groupingType ?: GroupingType.DRAVOTIX
        )
        // Wrapping the result in Event hands it to the fragment's EventObserver.
        _events.value = Event(PickerEvent.Submit(resultToFragment))
    }

    /**
     * footer and groupingType are var because onGroupingChanged changes them in place on the
     * current instance.
     */
    data class State(
        var footer: String,
        var groupingType: GroupingType,
        val selectedExpensesGroupCount: Int,
        val selectedExpensesIndividualCount: Int
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the read order in createFromParcel: footer, type name, group
         * count, individual count.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(footer)
            // The type is stored by enum name, so GroupingType.valueOf throws
            // IllegalArgumentException if the name no longer exists.
            out.writeString(groupingType.name)
            out.writeInt(selectedExpensesGroupCount)
            out.writeInt(selectedExpensesIndividualCount)
        }

        /**
         * Naming the companion CREATOR gives State the static CREATOR field that Android's
         * Parcelable loading looks up.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    parcel.readString()!!,
                    GroupingType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    sealed class PickerEvent {
        data class Submit(val parameters: GroupingPickerParameters) : PickerEvent()
    }
}
