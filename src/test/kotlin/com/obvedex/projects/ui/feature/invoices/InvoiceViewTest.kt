/*
 * Opens InvoiceActivity through createIntent with a demo project id and invoice id, then waits for
 * the invoice number and its status to be rendered. It then checks the layout: the app bar starts
 * at the content area's top, the number's colour is the theme's colorOnPrimary, the toolbar's up
 * button passes assertReadable, and assertLaidApart covers the whole screen. Native graphics mode
 * is set so the screen is really drawn for these checks.
 */
package com.obvedex.projects.ui.feature.invoices

import android.view.View
import android.widget.ImageButton
import com.google.android.material.color.MaterialColors
import com.obvedex.projects.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import testutil.assertLaidApart
import testutil.assertReadable
import testutil.findText
import testutil.findView
import testutil.root
import testutil.startDemo
import testutil.waitFor

/** In demo mode the invoice view, as the project overview opens it, shows the demo project's deposit invoice, awaiting payment. */
@RunWith(RobolectricTestRunner::class)
class InvoiceViewTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun demoInvoiceOpens() {
        // Called for its effect of switching the app to demo mode; the intent it returns is not
        // used here.
        startDemo()
        val intent = InvoiceActivity.createIntent(RuntimeEnvironment.getApplication(), "p0000001", "i0000001")
        val view = Robolectric.buildActivity(InvoiceActivity::class.java, intent).setup().get()
        val number = waitFor { findText(view.root(), "INV-0001") }
        waitFor { findText(view.root(), "Awaiting payment") }
        // The invoice's own app bar stands at the top of the screen, its number in the colour for text on it.
        val at = IntArray(2).also { view.findViewById<View>(R.id.app_bar).getLocationInWindow(it) }
        val content = IntArray(2).also { view.findViewById<View>(android.R.id.content).getLocationInWindow(it) }
        // Equal window y positions mean nothing sits between the top of the content area and the
        // bar.
        assertEquals(content[1], at[1])
        assertEquals(MaterialColors.getColor(number, com.google.android.material.R.attr.colorOnPrimary), number.currentTextColor)
        // So does its up arrow (at least 3:1 on the purple bar).
        assertReadable(findView(view.findViewById(R.id.toolbar), ImageButton::class.java)!!)
        assertLaidApart(view.root())
    }
}
