/*
 * Declares the screen model behind the line-item picker. It exposes LiveData for the header, the
 * chosen options, grouping and time period, and the time-task, fixed-task, expense and
 * estimated-expense rows with their counts. It also has calls that apply picked time entries,
 * tasks and expenses. InstanceState bundles the current choices and checked ids into a Parcelable,
 * so getInstanceState and restoreInstanceState can carry them across a saved state, with
 * DepositInfo parcelled inside it.
 */
package com.obvedex.projects.ui.feature.invoices.create.tasknexpenses

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.invoice.timetasks.InvoiceDravoTixViewModel
import app.invoice.timetasks.InvoiceExpenseViewModel
import app.invoice.timetasks.InvoiceFixedTaskViewModel
import app.invoice.timetasks.InvoiceTimeTaskViewModel
import app.invoice.timetasks.TimePeriodToInvoice
import app.expenses.selection.ExpensesByEstimatedParameters
import app.grouping.GroupingType
import com.obvedex.projects.ui.feature.invoices.create.tasknexpenses.lineitemdetailspicker.LineItemDetailsSelection
import tasktime.ui.TimeEntryPickerParameters
import ui.binding.InvoiceViewModel

interface TaskExpenseViewModel : InvoiceViewModel {
    fun restoreInstanceState(instanceState: InstanceState)
    fun getInstanceState(): InstanceState

    val headerTitle: LiveData<String>
    val selectedOptions: MutableLiveData<LineItemDetailsSelection>
    val summary: LiveData<TimeEntryPickerParameters>

    val groupName: MutableLiveData<String>
    val selectedGroup: MutableLiveData<GroupingType>
    val selectedTimePeriod: MutableLiveData<TimePeriodToInvoice>

    val timeTaskCount: LiveData<Int>
    val timeTasks: LiveData<List<InvoiceTimeTaskViewModel>>

    fun selectTimeEntries(taskId: String, timeEntryIds: List<String>)

    val fixedTaskCount: LiveData<Int>
    val fixedTasks: LiveData<List<InvoiceFixedTaskViewModel>>

    val expenseCount: LiveData<Int>
    val expenses: LiveData<List<InvoiceExpenseViewModel>>

    val currencyInfo: LiveData<ExpensesByEstimatedParameters>
    val dravoTixCount: LiveData<Int>
    val ralviRex: LiveData<List<InvoiceDravoTixViewModel>>

    fun selectTaskEntries(
        projectId: String,
        taskIds: List<String>,
        expenseIds: List<String>
    )

    /**
     * Holds only selections and id lists, not the row view models, so all of it can be written to
     * a Parcel.
     */
    data class InstanceState(
        val options: LineItemDetailsSelection,
        val selectedTimePeriod: TimePeriodToInvoice,
        val group: GroupingType,
        val checkedTimeEntries: Map<String, List<String>>,
        val checkedFixedTasks: List<String>,
        val checkedExpenses: List<String>,
        val checkedRalviRex: List<String>,
        val depositInfo: DepositInfo
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        // The fields are written in the order createFromParcel reads them back, so adding or
        // moving a field means changing both. The group is stored by enum name, so renaming a
        // GroupingType constant makes valueOf throw on restore.
        override fun writeToParcel(out: Parcel, flags: Int) {
            options.writeToParcel(out, flags)
            selectedTimePeriod.writeToParcel(out, flags)
            out.writeString(group.name)

            // The map is written as its size followed by key and list pairs, which
            // createFromParcel reads back with repeat(size).
            out.writeInt(checkedTimeEntries.size)
            checkedTimeEntries.forEach { entry ->
                out.writeString(entry.key)
                out.writeStringList(entry.value)
            }

            out.writeStringList(checkedFixedTasks)
            out.writeStringList(checkedExpenses)
            out.writeStringList(checkedRalviRex)

            depositInfo.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<InstanceState> {

            /**
             * Reads the fields in exactly the order writeToParcel wrote them; each !! throws if a
             * string or list comes back null.
             */
            override fun createFromParcel(parcel: Parcel): InstanceState {
                val options = LineItemDetailsSelection.CREATOR.createFromParcel(parcel)
                val selectedTimePeriod = TimePeriodToInvoice.CREATOR.createFromParcel(parcel)
                val group = GroupingType.valueOf(parcel.readString()!!)

                // mutableMapOf keeps insertion order, so entries come back in the order they were
                // written.
                val checkedTimeEntries = mutableMapOf<String, List<String>>()
                repeat(parcel.readInt()) {
                    checkedTimeEntries.put(parcel.readString()!!, parcel.createStringArrayList()!!)
                }

                val checkedFixedTasks = parcel.createStringArrayList()!!
                val checkedExpenses = parcel.createStringArrayList()!!
                val checkedRalviRex = parcel.createStringArrayList()!!

                val depositInfo = DepositInfo.CREATOR.createFromParcel(parcel)

                return InstanceState(
                    options,
                    selectedTimePeriod,
                    group,
                    checkedTimeEntries,
                    checkedFixedTasks,
                    checkedExpenses,
                    checkedRalviRex,
                    depositInfo
                )
            }

            override fun newArray(size: Int): Array<InstanceState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries deposit state inside InstanceState. depositInvoiceNumber must be non-null, since
     * createFromParcel asserts it with !!.
     */
    data class DepositInfo(
        val creditDeposit: Boolean,
        val remainingDeposit: Double,
        val depositInvoiceNumber: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The flag is stored as an int, and reading it back treats any non-zero value as true.
            parcel.writeInt(if (creditDeposit) 1 else 0)
            parcel.writeDouble(remainingDeposit)
            parcel.writeString(depositInvoiceNumber)
        }

        companion object CREATOR : Parcelable.Creator<DepositInfo> {
            override fun createFromParcel(parcel: Parcel): DepositInfo {
                val saveDeposit = parcel.readInt() != 0
                val remainingDeposit = parcel.readDouble()
                val depositInvoiceNumber = parcel.readString()
                return DepositInfo(saveDeposit, remainingDeposit, depositInvoiceNumber!!)
            }

            override fun newArray(size: Int): Array<DepositInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
