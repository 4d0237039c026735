/*
 * Callback contract for showing an error message and for opening an invoice by its id.
 */
package app.di2

interface ItemListener {
  fun showError(message: String)
  fun openInvoice(invoiceId: String)
}
