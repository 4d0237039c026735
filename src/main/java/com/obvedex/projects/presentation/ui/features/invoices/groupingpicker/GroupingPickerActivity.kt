package com.obvedex.projects.presentation.ui.features.invoices.groupingpicker

import android.os.Bundle
import com.obvedex.projects.R
import base.BaseViewModelActivity
import app.features.choice.GroupingPickerFragment
import app.grouping.GroupingPickerParameters

/**
 * Activity that shows the grouping picker.
 */
class GroupingPickerActivity : BaseViewModelActivity() {

    /**
     * Shows the grouping picker fragment.
     */
    fun showGroupingPickerFragment() {
        // A missing "extra-parameters" parcelable leaves the container empty.
        val parameter = intent.getParcelableExtra<GroupingPickerParameters>("extra-parameters")
        parameter?.let {
            val fragment = GroupingPickerFragment()

            /* Create arguments as fragment. */
            val arguments = Bundle()
            // `it` is the non-null parameter, stored under the key it arrived with.
            arguments.putParcelable("extra-parameters", it)
            fragment.arguments = arguments

            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set up the view and display the content. */
        setContentView(R.layout.activity_fragment_container)

        /* Show the grouping fragment. */
        if (savedInstanceState == null) {
            // Skipped on recreation, because the fragment manager brings back the fragment already
            // shown.
            showGroupingPickerFragment()
        }
    }

}
