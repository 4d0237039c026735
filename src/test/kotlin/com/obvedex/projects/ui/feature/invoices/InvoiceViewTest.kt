package com.obvedex.projects.ui.feature.invoices

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.assertLaidApart
import testutil.findText
import testutil.root
import testutil.startDemo
import testutil.waitFor

/** In demo mode the invoice view, as the project overview opens it, shows the demo project's deposit invoice, awaiting payment. */
@RunWith(RobolectricTestRunner::class)
class InvoiceViewTest {

    @Test
    fun demoInvoiceOpens() {
        startDemo()
        val intent = InvoiceActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", "i0000001")
        val view = Robolectric.buildActivity(InvoiceActivity::class.java, intent).setup().get()
        waitFor { findText(view.root(), "INV-0001") }
        waitFor { findText(view.root(), "Awaiting payment") }
        assertLaidApart(view.root())
    }
}
