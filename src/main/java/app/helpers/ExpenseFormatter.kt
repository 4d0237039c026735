/*
 * Formats expense numbers for display and builds a one-line summary of an expense's cost, charge
 * type and linked-invoice status. Each instance holds its own NumberFormatters: quantity, unit
 * cost and unit price take their maximum decimals from integer resources, while markup, totals and
 * cost share the two-decimal formatter. The companion holds the stateless parts: the summary
 * builder, the markup and total arithmetic, and the factories the constructor calls.
 */
package app.helpers

import app.datetime.StringUtils
import billing.MarkupType
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.expense.Expense
import platform.ResourceProvider
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class ExpenseFormatter(appResources: ResourceProvider) {
	private val quantityFormat: NumberFormatter
	private val unitCostFormat: NumberFormatter
	private val unitPriceFormat: NumberFormatter
	private val markupFormat: NumberFormatter
	private val totalFormat: NumberFormatter
	private val costFormat: NumberFormatter

	init {
		quantityFormat = createQuantityFormat(appResources)
		unitCostFormat = createUnitCostFormat(appResources)
		unitPriceFormat = createUnitPriceFormat(appResources)
		markupFormat = NumberFormatter.TWO_DECIMALS
		totalFormat = NumberFormatter.TWO_DECIMALS
		costFormat = NumberFormatter.TWO_DECIMALS
	}

	fun formatMarkupPercent(percentMarkup: Double?): String? {
		// A null markup formats as a two-decimal zero instead of returning null, which is what
		// formatQuantity returns for null input.
		return if (percentMarkup == null) markupFormat.format(0.0) else markupFormat.format(percentMarkup)
	}

	fun formatQuantity(quantity: Double?): String? {
		return quantityFormat.format(quantity)
	}

	fun formatTotalAmount(totalAmount: Double?): String? {
		return totalFormat.format(totalAmount)
	}

	fun formatTotalCost(totalCost: Double?): String? {
		return costFormat.format(totalCost)
	}

	fun formatUnitCost(unitCost: Double?): String? {
		// Null falls back to costFormat's two-decimal zero; a real value uses the resource-driven
		// unit-cost formatter, so 1.23456 with four allowed decimals shows as 1.2346.
		return if (unitCost == null) costFormat.format(0.0) else unitCostFormat.format(unitCost)
	}

	fun formatUnitPrice(unitPrice: Double?): String? {
		return if (unitPrice == null) costFormat.format(0.0) else unitPriceFormat.format(unitPrice)
	}

	fun formatExpenseTotal(expense: Expense): String? {
		// No cost price gives a zero total; otherwise the total is quantity times cost, e.g. 2.5 ×
		// 4.0 = 10.0 shown with two decimals. A negative quantity makes calculateTotalCost throw.
		val costAmount = expense.costPrice ?: return costFormat.format(0.0)
		val totalCost: Double = calculateTotalCost(expense.quantity, costAmount.value)

		return costFormat.format(totalCost)
	}

	companion object {
		/**
		 * Joins the cost label, the charge-type label and the assigned label with the resource
		 * separator, leaving out parts that are absent or empty; the labels are format strings
		 * filled with Locale.ENGLISH.
		 */
		@JvmStatic
		fun describeExpense(expense: Expense, appResources: ResourceProvider): String {
			val builder = StringBuilder()
			val separator = appResources.getString(R.string.expense_list_label_separator)

			expense.costPrice?.let { costAmount ->
				val rawCost = appResources.getString(R.string.expense_list_cost_label)
				val costText = NumberFormatter.TWO_DECIMALS.format(costAmount.value)

				builder.append(String.format(Locale.ENGLISH, rawCost, costText))
				builder.append(separator)
			}

			val chargeType = describeChargeType(expense, appResources)
			if (chargeType.isNotEmpty()) {
				builder.append(chargeType)
				builder.append(separator)
			}

			// The assigned label gets no separator after it, and a non-blank invoice status is
			// appended straight after it.
			if (expense.hasLinkedTransaction) {
				builder.append(appResources.getString(R.string.expense_list_assigned_label))

				if (!StringUtils.isNullOrBlank(expense.sourceInvoiceStatus)) {
					builder.append(resolveSourceInvoiceStatus(expense.sourceInvoiceStatus, appResources))
				}
			}

			// Remove trailing separator
			if (builder.lastIndexOf(separator) == builder.length - separator.length) {
				// Only a separator at the very end is cut: with cost and charge type but no linked
				// transaction the text is cost, separator, charge, separator, and the last
				// separator goes.
				builder.delete(builder.length - separator.length, builder.length)
			}

			return builder.toString()
		}

		@JvmStatic
		fun resolveSourceInvoiceStatus(rawSourceInvoiceStatus: String?, appResources: ResourceProvider): String {
			// Null and any unlisted status keep R.string.empty; each listed status maps to its own
			// label resource.
			var statusResId = R.string.empty

			when (rawSourceInvoiceStatus) {
				null -> { }
				"AUTHORIZED" -> statusResId = R.string.expense_source_invoice_status_authorized
				"DELETED" -> statusResId = R.string.expense_source_invoice_status_deleted
				"DRAFT" -> statusResId = R.string.expense_source_invoice_status_draft
				"PAID" -> statusResId = R.string.expense_source_invoice_status_paid
				"SUBMITTED" -> statusResId = R.string.expense_source_invoice_status_submitted
				"VOIDED" -> statusResId = R.string.expense_source_invoice_status_voided
			}

			return appResources.getString(statusResId)
		}

		private fun describeChargeType(expense: Expense, appResources: ResourceProvider): String {
			var label: String = ""

			// Without a price type no label is made; COST, NON_CHARGEABLE and PERCENTAGE_MARKUP
			// get labels, and other MarkupType values give the empty string, which describeExpense
			// skips.
			expense.priceType?.let { rawPriceType ->
				when (MarkupType.fromApiRef(rawPriceType)) {
					MarkupType.COST -> label = appResources.getString(R.string.expense_list_pass_on_cost_label)
					MarkupType.NON_CHARGEABLE -> label = appResources.getString(R.string.expense_list_non_chargeable_label)
					MarkupType.PERCENTAGE_MARKUP -> {
						val markupString = if (expense.markupPercentage != null) PercentFormatter.formatPercent(expense.markupPercentage!!) else "0.0"
						val raw = appResources.getString(R.string.expense_list_percent_markup_label)

						label = String.format(Locale.ENGLISH, raw, markupString)
					}
					else -> {
						// Other types have no label
					}
				}
			}

			return label
		}

		/**
		 * Null or zero cost gives 0.0, and null or zero markup returns the cost unchanged;
		 * otherwise the result is cost plus cost × markup / 100, rounded half-up to four decimals,
		 * e.g. 1.0 at 33.33333% gives 1.3333333, returned as 1.3333.
		 */
		fun calculateUnitCostWithMarkup(unitCost: Double?, markupPercent: Double?): Double {
			if (unitCost == null || unitCost == 0.0) {
				return 0.toDouble()
			} else if (markupPercent == null || markupPercent == 0.0) {
				return unitCost
			} else {
				val unrounded = unitCost + unitCost * (markupPercent / 100.0)

				return BigDecimal(unrounded).setScale(4, RoundingMode.HALF_UP).toDouble()
			}
		}

		fun calculateTotalCost(quantity: Double, costPrice: Double): Double {
			if (quantity >= 0.0) {
				return quantity * costPrice
			}

			throw IllegalArgumentException("negative number passed into calculateTotalCost(int quantity, double costPrice) :" + quantity)
		}

		/**
		 * With a minimum of zero decimals, 3.0 formats without a fractional part, while the
		 * resource caps the maximum.
		 */
		fun createQuantityFormat(appResources: ResourceProvider): NumberFormatter {
			val maxFractionDigits = appResources.getInteger(R.integer.expense_quantity_decimal_places)
			return NumberFormatter.createWithMaxDecimals(maxFractionDigits)
		}

		fun createUnitCostFormat(appResources: ResourceProvider): NumberFormatter {
			val maxFractionDigits = appResources.getInteger(R.integer.expense_unit_cost_decimal_places)
			return NumberFormatter.create(2, maxFractionDigits)
		}

		fun createUnitPriceFormat(appResources: ResourceProvider): NumberFormatter {
			val maxFractionDigits = appResources.getInteger(R.integer.expense_unit_price_decimal_places)
			return NumberFormatter.create(2, maxFractionDigits)
		}
	}
}
