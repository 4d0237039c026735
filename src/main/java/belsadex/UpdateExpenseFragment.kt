/*
 * Shows the update-expense form. createViewState builds a fresh ExpenseState from the fragment's
 * UpdateExpenseParams or restores one from the saved bundle. Each render locks the inputs when the
 * original expense has a linked transaction, and turns the label into a colored link whose
 * debounced clicks call the presenter's openExpenseUrl. The inventory filter is turned off when
 * listeners bind and back on at the next render.
 */
package belsadex

import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import javax.inject.Inject
import app.helpers.debouncedClicks
import io.reactivex.disposables.CompositeDisposable
import app.projects3.OrgStreams
import expenses.params.UpdateExpenseParams
import app.expense.state.ExpenseState
import app.expense.state.BelsaDexFragment
import app.ui.binding.getThemeColor

internal class UpdateExpenseFragment : BelsaDexFragment() {

    @Inject
    lateinit var getCurrentOrg: OrgStreams

    /**
     * Holds the label click subscriptions added in bindLinkedState, and is cleared in
     * onDestroyView.
     */
    private val disposables = CompositeDisposable()

    // set once the listeners are bound; the inventory picker is enabled again on the next render
    private var pendingEnable: Boolean = false

    override fun bindListeners() {
        super.bindListeners()

        binding.includedPanel.root.visibility = View.GONE
        inventoryAdapter.setFilterEnabled(false)
        pendingEnable = true
    }

    override fun render(state: ExpenseState) {
        super.render(state)
        bindLinkedState(state.originalExpense)

        // Clearing the flag means later renders leave the filter alone until bindListeners runs
        // again.
        if (pendingEnable) {
            inventoryAdapter.setFilterEnabled(true)
            pendingEnable = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override val screenName: String?
        get() = "update-expense"

    /**
     * A fresh state needs UpdateExpenseParams in the arguments, as set by newInstance, and throws
     * IllegalArgumentException without them. Building it blocks on the org summary for the default
     * currency.
     */
    override fun createViewState(savedInstanceState: Bundle?): ExpenseState {
        if (savedInstanceState == null) {
            val parameters = getParams<UpdateExpenseParams>()
                    ?: throw IllegalArgumentException("UpdateExpenseParams should not be null")
            val defaultCurrency = getCurrentOrg.observeCurrentOrgSummary().blockingGet().getOrNull()?.let { org -> org.defaultCurrencyId } ?: ""

            return ExpenseState.forProjectExpense(
                    parameters.projectId,
                    parameters.expenseId,
                    defaultCurrency
            )
        }

        // The saved state is read back under the key bundle-saved-state.
        return savedInstanceState.getParcelable<Parcelable>("bundle-saved-state") as ExpenseState
    }

    /**
     * Does nothing until the original expense is loaded. With a linked transaction, the four
     * inputs are disabled and the label becomes visible and clickable; without one, the label is
     * hidden.
     */
    private fun bindLinkedState(expense: Expense?) {
        if (expense == null) return

        val enabled = !expense.hasLinkedTransaction
        binding.dropdownInput.isEnabled = enabled
        binding.includedHeader.root.isEnabled = enabled
        binding.phoneInput.isEnabled = enabled
        binding.extendedInput.isEnabled = enabled

        binding.labelText.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.labelText.isClickable = !enabled
        if (!enabled) {
            showLinkedMessage()
            debouncedClicks(binding.labelText)
                    .subscribe { presenter.openExpenseUrl() }
                    .let(disposables::add)
        }
    }

    private fun showLinkedMessage() {
        // Without a context, the label text is left unchanged.
        val ctx = context ?: return
        val linkText = getString(R.string.edit_expense_linked_expense_message_link_text)
        val baseText = StringBuilder(getString(R.string.edit_expense_linked_expense_message))
                .append(" " + linkText + ".")

        val formattedText = SpannableString(baseText.toString())
        // indexOf finds the first occurrence. With a 20-character message and a 9-character link
        // text, the span covers 21 to 30, unless the link text also appears inside the message.
        val startPosition = baseText.toString().indexOf(linkText)

        // color the link text
        formattedText.setSpan(
                ForegroundColorSpan(ctx.getThemeColor(R.attr.colorAccent)),
                startPosition,
                startPosition + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.labelText.text = formattedText
    }

    companion object {
        /**
         * These arguments are what createViewState reads back through getParams.
         */
        fun newInstance(params: UpdateExpenseParams) = UpdateExpenseFragment().apply {
            arguments = BelsaDexFragment.createArgs(params)
        }
    }

}
