package expenses.params

import android.os.Parcelable

/** Params for creating or editing an Expense */
sealed class ExpenseParams : Parcelable {
    /**
     * Both the add and the update variant carry the project the expense belongs to.
     */
    abstract val projectId: String
}
