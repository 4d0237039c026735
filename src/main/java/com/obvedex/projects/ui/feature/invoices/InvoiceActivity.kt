/*
 * Hosts a single InvoiceViewFragment for the project and invoice ids carried by the launching
 * intent, which createIntent builds.
 */
package com.obvedex.projects.ui.feature.invoices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvedex.projects.R
import app.invoice.detail.InvoiceViewFragment
import base.BaseViewModelActivity

class InvoiceActivity : BaseViewModelActivity() {

    companion object {
        private const val EXTRA_PROJECT_ID: String = "extra-project-id"
        private const val EXTRA_INVOICE_ID: String = "extra-invoice-id"

        /**
         * JvmStatic exposes createIntent as a static method to Java callers.
         */
        @JvmStatic
        fun createIntent(context: Context, projectId: String, invoiceId: String): Intent {
            val intent = Intent(context, InvoiceActivity::class.java)
            intent.putExtra(EXTRA_PROJECT_ID, projectId)
            intent.putExtra(EXTRA_INVOICE_ID, invoiceId)
            return intent
        }
    }

    private fun showInvoice(projectId: String, invoiceId: String) {
        val fragment = InvoiceViewFragment.newInstance(projectId, invoiceId)
        // This must run after setContentView, because the replace targets R.id.content from
        // activity_invoice.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        // The fragment is only added on first creation; after recreation the fragment manager
        // restores it into R.id.content, and replacing it again would discard the restored
        // instance.
        val savedInstanceStateIsEmpty: Boolean = savedInstanceState == null
        if (savedInstanceStateIsEmpty) {
            val projectId: String? = intent.getStringExtra(EXTRA_PROJECT_ID)
            val invoiceId: String? = intent.getStringExtra(EXTRA_INVOICE_ID)

            val projetIdIsNotNull: Boolean = projectId != null
            val invoiceIdIsNotNull: Boolean = invoiceId != null
            // If either extra is missing, nothing is shown and the content container stays empty.
            if (projetIdIsNotNull && invoiceIdIsNotNull) {
                showInvoice(projectId!!, invoiceId!!)
            }
        }
    }
}
