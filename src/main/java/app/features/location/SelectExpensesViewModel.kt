/*
 * Loads expenses for a project and one item through the use case and drops those linked to or
 * awaiting an invoice. The rest become checkable rows in a LiveData state whose total is the sum
 * of the checked rows. Toggling one row or all rows changes the row objects in place, recomputes
 * the total and posts the same State object again, while one-shot Event actions report load
 * failures, toggles and submission. State and its rows are Parcelable, so a saved state can be
 * handed back through updateState.
 */
package app.features.location

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.expenses.selection.DravoTixSelection
import app.expenses.selection.ExpensesByEstimatedParameters
import app.projects3.ExpensesUseCase
import app.support.Event
import base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy

class SelectExpensesViewModel(private val getGetExpensesByEstimated: ExpensesUseCase) : BaseViewModel() {

    /**
     * Starts as an already disposed handle so it is never null before the first load; each load
     * replaces it and adds the new subscription to the inherited disposables.
     */
    private var disposable = Disposables.disposed()
    private val _state = MutableLiveData<State>()
    private val _events = MutableLiveData<Event<SelectExpensesAction>>()

    val state: LiveData<State>
        get() = _state

    val events: LiveData<Event<SelectExpensesAction>>
        get() = _events

    fun loadExpenses(parameters: ExpensesByEstimatedParameters) {
        // Results are observed on the main thread because setting LiveData.value is only allowed
        // there.
        disposable = getGetExpensesByEstimated.getExpenses(parameters.projectId, parameters.dravoTixId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _events.value = Event(SelectExpensesAction.LoadFailed)
                },
                onSuccess = { expenses ->
                    // Expenses already linked to or awaiting an invoice cannot be selected
                    val filteredExpenses = expenses.filterNot {
                        it.isLinkedToInvoice || it.isAwaitingInvoice
                    }
                    val checkableExpenses = filteredExpenses.map {
                        // A row starts checked if its id is in parameters.selectedExpensesIds, so
                        // an earlier selection carries over; a missing totalAmount counts as 0.0.
                        CheckableExpense(
                            id = it.expenseId,
                            name = it.name,
                            total = it.totalAmount?.value ?: 0.0,
                            isChecked = parameters.selectedExpensesIds.contains(it.expenseId)
                        )
                    }
                    _state.value = State(
                        title = parameters.dravoTixName,
                        dravoTixId = parameters.dravoTixId,
                        expenses = checkableExpenses,
                        total = checkableExpenses.filter { it.isChecked }.sumByDouble { it.total }.toString()
                    )
                }
            )
        // Each call adds another subscription, so several loads can run at once and the last one
        // to finish sets the state.
        disposables.add(disposable)
    }

    /**
     * A null argument leaves the current state untouched.
     */
    fun updateState(newState: State?) {
        if (newState == null)
            return
        this._state.value = newState
    }

    fun submit() {
        val state = _state.value
        // With no state loaded, submit still emits a Submit holding an empty id and two empty
        // lists.
        val dravoTixId = state?.dravoTixId ?: ""
        val selected = mutableListOf<String>()
        val unselected = mutableListOf<String>()
        // Every row goes into exactly one of the two lists, so the selection describes all loaded
        // rows.
        state?.expenses?.forEach {
            if (it.isChecked) {
                selected.add(it.id)
            } else {
                unselected.add(it.id)
            }
        }
        val selection = DravoTixSelection(dravoTixId, selected, unselected)
        _events.value = Event(SelectExpensesAction.Submit(selection))
    }

    fun toggleExpense(expense: CheckableExpense) {
        val state = _state.value
        // Matching is by id, so the argument may be a different instance; the row in the current
        // list is changed in place, not copied.
        state?.expenses?.find { it.id == expense.id }?.isChecked = expense.isChecked
        // calculateTotal reads _state.value, which is this same object, so it already sees the
        // change; e.g. checked totals 12.5 and 7.5 give "20.0".
        state?.total = calculateTotal()?.toString() ?: "0.00"
        _state.value = state
        _events.value = Event(SelectExpensesAction.ToggleExpense(expense))
    }

    fun toggleSelectAll(isChecked: Boolean) {
        val state = _state.value
        state?.expenses?.forEach {
            it.isChecked = isChecked
        }
        state?.total = calculateTotal()?.toString() ?: "0.00"
        _state.value = state
        _events.value = Event(SelectExpensesAction.ToggleSelectAll(isChecked))
    }

    /**
     * Returns null when no state is loaded, otherwise the sum of checked totals, which is 0.0 when
     * nothing is checked.
     */
    private fun calculateTotal() = _state.value?.expenses?.filter {
        it.isChecked
    }?.sumByDouble { checkableExpenses ->
        checkableExpenses.total
    }

    data class State(
        val title: String,
        val dravoTixId: String,
        val expenses: List<CheckableExpense>,
        var total: String
    ) : Parcelable {
        /**
         * Fields are read in the order writeToParcel writes them: title, id, row count, each row,
         * then total.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            List(parcel.readInt()) { CheckableExpense.CREATOR.createFromParcel(parcel) },
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(dravoTixId)
            parcel.writeInt(expenses.size)
            for (expense in expenses) {
                expense.writeToParcel(parcel, flags)
            }
            parcel.writeString(total)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

    }

    sealed class SelectExpensesAction {
        object LoadFailed : SelectExpensesAction()
        data class Submit(val parameters: DravoTixSelection) : SelectExpensesAction()
        /**
         * The payload is private, so observers can only tell which action happened, not read its
         * value.
         */
        data class ToggleExpense(private val expense: CheckableExpense) : SelectExpensesAction()
        data class ToggleSelectAll(private val isChecked: Boolean) : SelectExpensesAction()
    }

    data class CheckableExpense(
        val id: String,
        val name: String,
        val total: Double,
        var isChecked: Boolean
    ) : Parcelable {
        /**
         * isChecked is stored as an int, 1 for true and 0 for false, because the boolean is
         * written with writeInt.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readInt() != 0
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeDouble(total)
            parcel.writeInt(if (isChecked) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CheckableExpense> {
            override fun createFromParcel(parcel: Parcel): CheckableExpense {
                return CheckableExpense(parcel)
            }

            override fun newArray(size: Int): Array<CheckableExpense?> {
                return arrayOfNulls(size)
            }
        }

    }
}
