package com.obvedex.projects.presentation.ui.features.invoices.expensesbyestimated

import android.os.Bundle
import com.obvedex.projects.R
import base.BaseViewModelActivity
import app.features.location.ExpenseSelectionFragment
import app.expenses.selection.ExpensesByEstimatedParameters

/**
 * Activity that shows the expenses by estimated screen.
 */
internal class ExpensesByEstimatedActivity : BaseViewModelActivity() {

    /**
     * Shows the expenses by estimated selection fragment.
     */
    fun showExpensesByEstimatedFragment() {
        // If the parcelable is absent, nothing is shown and the container stays empty.
        val parameter = intent.getParcelableExtra<ExpensesByEstimatedParameters>("extra-parameters")
        parameter?.let {
            val fragment = ExpenseSelectionFragment()

            /* Create arguments as fragment. */
            val arguments = Bundle()
            // The value is passed under the same key as the intent extra. Because it sits in the
            // fragment's arguments, it is kept across recreation.
            arguments.putParcelable("extra-parameters", parameter)

            /* Assign the argument to the fragment. */
            fragment.arguments = arguments

            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set up the view and display the content. */
        setContentView(R.layout.activity_fragment_container)

        /* Show the expenses fragment. */
        if (savedInstanceState == null) {
            // Only when not restoring, so a recreated activity doesn't stack a second fragment.
            showExpensesByEstimatedFragment()
        }

    }

}
