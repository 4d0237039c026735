/*
 * Holds the display state for an expense's linked-invoice view as LiveData fields that the screen
 * observes. Most fields are plain MutableLiveData set from outside. The secondary text, link label
 * and amount text are derived by mapping the invoice field, so setting invoice refreshes all
 * three. One-shot user actions go out through SingleLiveEvent fields, which are posted by
 * requestLink, by checkInvoiceDescription and by the clickable label built in init. Strings come
 * from the ResourceProvider passed to the constructor.
 */
package app.quaretix

import android.text.SpannableString
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.helpers.ExpenseFormatter
import datetime.DateFormatter
import app.ui.span.ClickableTextSpan
import app.ui.support.SingleLiveEvent
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.invoice.Invoice
import platform.ResourceProvider
import java.util.Locale

class QuareTixViewModel
(
		appResources: ResourceProvider
) : ViewModel() {

	// General properties

	val expenseTitle: MutableLiveData<String> = MutableLiveData()

	val expenseSubtitle: MutableLiveData<String> = MutableLiveData()

	val merchantName: MutableLiveData<String> = MutableLiveData()

	val expenseDate: MutableLiveData<String> = MutableLiveData()

	val currency: MutableLiveData<String> = MutableLiveData()

	val reference: MutableLiveData<String> = MutableLiveData()

	val isLoading: MutableLiveData<Boolean> = MutableLiveData()

	private val isDeletable: MutableLiveData<Boolean> = MutableLiveData()

	val isBillable: MutableLiveData<Boolean> = MutableLiveData()

	// Invoice properties

	val invoice: MutableLiveData<Invoice> = MutableLiveData()

	// These three mapped values are recomputed each time invoice emits a new value and produce
	// nothing until an invoice has been set.
	val invoicedSecondaryText: LiveData<String> = invoice.map(InvoicedSecondaryTextMapper(appResources))

	val invoiceLinkLabel: LiveData<SpannableString> = invoice.map(InvoiceLinkMapper)

	val amountText: LiveData<String> = invoice.map(AmountTextMapper(appResources))

	// Linked expense properties

	val linkLabel: MutableLiveData<String> = MutableLiveData()

	val quareTixLabel: MutableLiveData<CharSequence> = MutableLiveData()

	val dateText: MutableLiveData<String> = MutableLiveData()

	val statusText: MutableLiveData<String> = MutableLiveData()

	val projectName: MutableLiveData<String> = MutableLiveData()

	val accountCode: MutableLiveData<String> = MutableLiveData()

	val linkEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

	val noDescriptionEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

	val openQuareTixEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

	// The linked-expense label is built once, and tapping anywhere in it fires
	// openQuareTixEvent.
	init {
		val spannableString =
			SpannableString(appResources.getString(R.string.view_expense_linked_expense_link_label))
		// The span runs from 0 to the full length, so every character is clickable, and postValue
		// queues the event instead of setting it synchronously.
		spannableString.setSpan(ClickableTextSpan { openQuareTixEvent.postValue(true) }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
		quareTixLabel.setValue(spannableString)
	}

	fun checkInvoiceDescription() {
		// Posts only when the current invoice has a non-null, non-empty invoiceId; if no invoice
		// is set, invoiceId is null and nothing is posted.
		if (!invoice.value?.invoiceId.isNullOrEmpty()) {
			noDescriptionEvent.postValue(true)
		}
	}

	fun requestLink() {
		linkEvent.postValue(true)
	}

	private class InvoicedSecondaryTextMapper(private val appResources: ResourceProvider) : (Invoice) -> String {

		override fun invoke(invoice: Invoice): String {
			// A missing invoice date becomes an empty string instead of being formatted, and the
			// status text is resolved through ExpenseFormatter.
			return appResources.getFormattedString(
					R.string.view_expense_linked_expense_invoiced_secondary_text,
					invoice.date?.let { DateFormatter.format(it) }.orEmpty(),
					ExpenseFormatter.resolveSourceInvoiceStatus(invoice.status, appResources)
			)
		}
	}

	private object InvoiceLinkMapper : (Invoice) -> SpannableString {
		override fun invoke(invoice: Invoice): SpannableString {
			//this is a no op click handler
			val spanString = SpannableString(invoice.number)
			// The span gives the invoice number clickable styling without any click behaviour.
			spanString.setSpan(ClickableTextSpan {}, 0, spanString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
			return spanString
		}
	}

	private class AmountTextMapper(private val appResources: ResourceProvider) : (Invoice) -> String {

		override fun invoke(invoice: Invoice): String {
			// A null total is shown as 0.0, formatted with the resource's pattern in the device's
			// default locale.
			return String.format(
					Locale.getDefault(),
					appResources.getString(R.string.format_string_comma_2dp),
					invoice.projectInvoiceTotal?.value ?: 0.0
			)
		}
	}
}
