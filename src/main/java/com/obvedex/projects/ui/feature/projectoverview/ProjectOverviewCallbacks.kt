/*
 * Declares the calls the project overview screen makes on its presenter: create, retry and
 * fetching with or without a refresh, plus the invoice and quote list taps.
 */
package com.obvedex.projects.ui.feature.projectoverview

import app.overview.InvoiceListAdapter
import app.overview.QuoteListAdapter

/**
 * What the project overview screen asks of its presenter, besides attaching and detaching:
 * creating its progress, loading, retrying, and the taps on its invoices and quotes.
 */
interface ProjectOverviewCallbacks : InvoiceListAdapter.Listener, QuoteListAdapter.Listener {
    fun onCreate()
    fun onRetry()
    fun fetchData(refresh: Boolean)
}
