package com.obvedex.projects.presentation.ui.features.location

import android.os.Bundle
import android.view.MenuItem
import com.obvedex.projects.R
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
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, LocationsFragment()).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set up the view and display the content. */
        setContentView(R.layout.activity_fragment_container)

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
