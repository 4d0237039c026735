package com.obvedex.projects.presentation.ui.features.location

import android.os.Bundle
import android.view.MenuItem
import app.epoxy.models.LayoutResources
import app.epoxy.models.ViewIds
import base.BaseViewModelActivity
import location.LocationsFragment

/**
 * Activity that shows the locations.
 */
internal class LocationsActivity : BaseViewModelActivity() {

    /**
     * Shows the location fragment.
     */
    private fun showLocationsFragment() {
        supportFragmentManager.p().r(ViewIds.fragment_container, LocationsFragment()).j()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set up the view and display the content. */
        setContentView(LayoutResources.activity_fragment_container)

        /* Show the location fragment for the first time. */
        if (savedInstanceState == null) {
            // Only on first creation, to avoid adding a duplicate after recreation.
            showLocationsFragment()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home/up button acts like back. Returning true marks the item as
            // handled, and any other item goes to the superclass.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

}
