/*
 * Hosts the location details screen. Callers build its intent with createIntent, which stores the
 * Params as a parcelable extra. On first creation, onCreate reads the extra back and places a
 * ProjectLocationDetailsFragment built from it in the fragment container.
 */
package com.obvedex.projects.presentation.ui.features.location.projectlocationdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseViewModelActivity
import params.Params
import com.obvedex.projects.R

class ProjectLocationDetailsActivity : BaseViewModelActivity() {

    companion object IntentFactory {

        private const val EXTRA_PARAMS = "extra-params"

        fun createIntent(context: Context, params: Params) =
            Intent(context, ProjectLocationDetailsActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_project_location_details)

        // Runs only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showDetailsFragment()
        }
    }

    private fun showDetailsFragment() {

        val params = intent.getParcelableExtra<Params?>(EXTRA_PARAMS)

        // Without the extra, no fragment is added and the container stays empty.
        params?.let {
            val fragment = ProjectLocationDetailsFragment.Factory.newInstance(it)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
