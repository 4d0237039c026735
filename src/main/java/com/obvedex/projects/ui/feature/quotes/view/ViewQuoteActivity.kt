/*
 * Loads a project and one of its quotes by their ids and draws them into a data-bound layout. The
 * load in onCreate is a stream in which every onNext redraws the screen. The pull-to-refresh
 * subscription has no onNext of its own, so the screen redraws only through the load subscription,
 * while the refresh call only stops the spinner and reports failures. Both subscriptions sit in
 * one CompositeDisposable, which is disposed in onDestroy.
 */
package com.obvedex.projects.ui.feature.quotes.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.QuoteContentBinding
import app.datetime.formatDate
import app.helpers.NumberFormatter
import app.projectdetails.GetProjectWithQuote
import app.projectdetails.GetQuoteResult
import app.projectdetails.GetViewQuoteParams
import app.projectdetails.RefreshQuoteParams
import app.projectdetails.RefreshQuoteUseCase
import base.BaseViewModelActivity
import com.google.android.material.snackbar.Snackbar
import com.obvedex.projects.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * Shows one quote of a project: its number, contact, dates and total, refreshed on pull.
 */
class ViewQuoteActivity : BaseViewModelActivity() {

    @Inject
    lateinit var getProjectWithQuote: GetProjectWithQuote

    @Inject
    lateinit var refreshQuoteUseCase: RefreshQuoteUseCase

    private lateinit var binding: QuoteContentBinding
    private lateinit var projectId: String
    private lateinit var quoteId: String
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ids come only through createIntent. A missing one throws before any layout is set.
        projectId = intent.getStringExtra(EXTRA_PROJECT_ID) ?: throw IllegalStateException("project id is required")
        quoteId = intent.getStringExtra(EXTRA_QUOTE_ID) ?: throw IllegalStateException("quote id is required")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_quote)
        setSupportActionBar(binding.toolbarLayout)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.swipeRefresh.setOnRefreshListener { refresh() }

        // The progress bar stays up until the first render or an error hides it.
        binding.progressBar.visibility = View.VISIBLE
        disposables += getProjectWithQuote.execute(GetViewQuoteParams(projectId, quoteId))
            .subscribeBy(onError = { showError() }, onNext = { render(it) })
    }

    private fun refresh() {
        // doFinally stops the spinner whether the refresh succeeds or fails.
        disposables += refreshQuoteUseCase.execute(RefreshQuoteParams(projectId, quoteId))
            .doFinally { binding.swipeRefresh.isRefreshing = false }
            .subscribeBy(onError = { showError() })
    }

    private fun render(result: GetQuoteResult) {
        val quote = result.quote
        binding.progressBar.visibility = View.GONE
        // A quote with no number falls back to the default title.
        binding.titleText.text = quote.number ?: getString(R.string.view_quote_title_default)
        // A missing total is formatted as 0.0.
        binding.totalCostText.text = NumberFormatter.TWO_DECIMALS.format(quote.total?.value ?: 0.0)
        binding.bigTitleLayout.titleView.text = result.project.name
        // Each row of the details shows the value its icon names (the binding sets the icons).
        with(binding.bigTitleLayout) {
            remainingItem.letterTile.setText(quote.contactName)
            remainingItem.labelText.text = quote.contactName
            estimatedItem.setTitle(result.project.name)
            footerItem.setTitle(quote.number)
            summaryItem.setTitle(quote.status)
            budgetItem.setTitle(quote.date?.formatDate())
            budgetItem.setItemDescription(quote.expiryDate?.let { getString(R.string.view_quote_expiry_date, it.formatDate()) })
            // A quote is in its project's currency; the demo's amounts carry none of their own.
            trackedItem.setTitle(quote.total?.currency.orEmpty().ifEmpty { result.project.currencyCode })
            // Copies the text set above, so the header and the section show the same total.
            totalsSection.setLabel(binding.totalCostText.text)
        }
    }

    private fun showError() {
        binding.progressBar.visibility = View.GONE
        Snackbar.make(binding.root, R.string.view_quote_load_error, Snackbar.LENGTH_LONG).show()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        // Disposing stops pending callbacks from touching the binding after the activity is
        // destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_PROJECT_ID = "extra-project-id"
        private const val EXTRA_QUOTE_ID = "extra-quote-id"

        @JvmStatic
        fun createIntent(context: Context, projectId: String, quoteId: String): Intent =
            Intent(context, ViewQuoteActivity::class.java)
                .putExtra(EXTRA_PROJECT_ID, projectId)
                .putExtra(EXTRA_QUOTE_ID, quoteId)
    }
}
