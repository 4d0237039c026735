/*
 * Hosts the suggested-time-entries screen for one project. Callers build the launch Intent with
 * newIntent, which stores the project id under "extra-project-id". On first creation the activity
 * reads that id and places SuggestedTimeEntriesFragment in the fragment container.
 */
package com.obvedex.projects.presentation.ui.features.suggestedtime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import base.BaseViewModelActivity
import com.obvedex.projects.R

class SuggestedTimeEntriesActivity : BaseViewModelActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggested_time_entries)

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow is treated the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun addFragment() {
        // Throws if the activity was started without the extra that newIntent puts in.
        val projectId = intent.getStringExtra("extra-project-id")
            ?: throw IllegalStateException("Project id is required")
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, SuggestedTimeEntriesFragment.newInstance(projectId))
            .commit()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, projectId: String): Intent {
            return Intent(context, SuggestedTimeEntriesActivity::class.java).apply {
                putExtra("extra-project-id", projectId)
            }
        }
    }
}
