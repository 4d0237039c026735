/*
 * Callback through which a host receives the invoice method the user chose.
 */
package app.di2

interface InvoiceMethodPickerListener {
  fun onInvoiceMethodPicked(invoiceMethod: InvoiceMethod)
}
