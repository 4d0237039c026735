/*
 * Screen for adding an expense. Its state comes either from the saved bundle or, on a fresh start,
 * from the presenter for the project. It pre-fills the date field with today. On submit it hides
 * the keyboard and posts the save to the presenter.
 */
package app.expense

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import app.helpers.KeyboardUtils
import app.expense.state.BelsaDexFragment
import app.expense.state.ExpenseState
import expenses.params.AddExpenseParams
import datetime.DateFormatter
import org.threeten.bp.LocalDate

class AddExpenseFragment : BelsaDexFragment() {

    override val screenName: String?
        get() = "add-expense"

    override fun createViewState(savedInstanceState: Bundle?): ExpenseState {
        // A null bundle means a fresh start; otherwise the state is read from the key that
        // onSaveInstanceState writes, so the two keys must stay equal.
        return when (savedInstanceState) {
            null -> presenter.initialStateFor(getProjectId())
            else -> savedInstanceState.getParcelable<ExpenseState>("bundle-saved-state") as ExpenseState
        }
    }

    override fun bindListeners() {
        super.bindListeners()

        binding.includedPanel.button.setOnClickListener {
            onSubmitClicked(it)
        }

        // prefill the date field
        binding.addressInput.text =
                Editable.Factory.getInstance()
                        .newEditable(DateFormatter.format(LocalDate.now()))
    }

    /**
     * Stores the presenter's current state under the key that createViewState reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("bundle-saved-state", presenter.state)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.labelText.visibility = View.GONE
    }

    private fun onSubmitClicked(view: View) {
        KeyboardUtils.hideKeyboardAndFocus(requireActivity(), binding.root)

        // save after the current message has been handled
        Handler().post { submitExpense() }
    }

    /**
     * The presenter must be an AddExpensePresenter for this cast; save keeps the form open for
     * another expense instead of closing.
     */
    private fun submitExpense() {
        (presenter as AddExpensePresenter).save()
    }

    companion object {
        fun newInstance(params: AddExpenseParams): AddExpenseFragment {
            val frag = AddExpenseFragment()
            val meta = createArgs(params)
            frag.arguments = meta

            return frag
        }
    }
}
