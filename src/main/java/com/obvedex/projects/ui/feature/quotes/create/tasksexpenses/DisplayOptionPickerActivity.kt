/*
 * Lists every QuoteItemDisplayOption with the caller's description as a subtitle and returns the
 * option the user picks. createIntent puts the current selection and the description into the
 * intent. onCreate reads them, builds the adapter with the current choice marked, and binds the
 * views. Tapping an option sends it back with RESULT_OK and finishes the activity, while the Up
 * button returns RESULT_CANCELED. Callers read the result with getSelectedOptionKey.
 */
package com.obvedex.projects.ui.feature.quotes.create.tasksexpenses

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvedex.projects.R
import app.quote.display.QuoteItemDisplayOption
import app.databinding.CollapsingToolbarBinding2
import base.BaseViewModelActivity
import quote.OptionListAdapter

/**
 * Activity for selecting a display option from list provided.
 *
 * We return the selected display option via result intent.
 */
class DisplayOptionPickerActivity : BaseViewModelActivity() {

    /**
     * Assigned in onCreate before setupToolbar runs, because setupToolbar reads the toolbar from
     * this binding.
     */
    lateinit var binding: CollapsingToolbarBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_display_option_picker)

        // createIntent accepts a null selection, so the option may be absent.
        val selectedOption = intent.getSerializableExtra(selectedOptionKey) as QuoteItemDisplayOption?
        val descriptionText = intent.getStringExtra(descriptionKey)

        // The adapter marks the current choice by its ordinal, so the list must stay in
        // QuoteItemDisplayOption.values() order.
        val adapter = OptionListAdapter(QuoteItemDisplayOption.values().asList(), selectedOption?.ordinal ?: RecyclerView.NO_POSITION, this::onOptionSelected)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_display_option_picker)
        binding.recyclerView.adapter = adapter
        // getStringExtra gives null when the extra is absent, but createIntent always puts a
        // non-null String.
        binding.subtitleText.text = descriptionText

        // This must follow the binding assignment, since the toolbar comes from
        // binding.toolbarTitle.
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up sets RESULT_CANCELED and finishes after any shared-element transition, and the
            // super call below still runs afterward.
            android.R.id.home -> finishWithCancel()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the selected quote option to the parent activity
     */
    fun onOptionSelected(option: QuoteItemDisplayOption) {
        val i = Intent()
        // The result uses the same key as the incoming selection extra, so a caller reads it with
        // getSelectedOptionKey.
        i.putExtra(selectedOptionKey, option)
        setResult(Activity.RESULT_OK, i)

        // This path finishes with plain finish, while the cancel path uses
        // supportFinishAfterTransition.
        finish()
    }

    private fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED)
        supportFinishAfterTransition()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarTitle)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    companion object {
        private const val selectedOptionKey = "selected-display-option"
        private const val descriptionKey = "display-option-description"

        /**
         * These getters expose the private keys so other classes can read the description and
         * result extras.
         */
        fun getDescriptionKey(): String = descriptionKey

        fun getSelectedOptionKey(): String = selectedOptionKey

        /**
         * A null selected value marks no row, because onCreate then passes
         * RecyclerView.NO_POSITION to the adapter.
         */
        fun createIntent(context: Context, selected: QuoteItemDisplayOption?, description: String): Intent {
            return Intent(context, DisplayOptionPickerActivity::class.java).apply {
                putExtra(getSelectedOptionKey(), selected)
                putExtra(getDescriptionKey(), description)
            }
        }
    }
}
