package expenses.params

/** Indicates whether these params are for creating a new Expense */
fun isAddExpenseParams(params: ExpenseParams) =
    when (params) {
        is AddExpenseParams -> true
        is UpdateExpenseParams -> false
    }
