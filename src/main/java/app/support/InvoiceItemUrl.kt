package app.support

import android.net.Uri

/**
 * Link that opens one invoice of one organisation in the accounting app, for the signed-in user.
 */
fun buildInvoiceItemUrl(userEmail: String, orgShortCode: String, invoiceId: String): String =
    Uri.Builder()
        .scheme("com.obvedex.touch")
        .authority("invoice")
        .appendPath(invoiceId)
        .appendQueryParameter("org", orgShortCode)
        .appendQueryParameter("user", userEmail)
        .build()
        .toString()
