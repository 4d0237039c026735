package com.obvedex.projects.presentation.ui.features.assignstaff

import android.os.Bundle
import app.epoxy.models.LayoutResources
import app.epoxy.models.ViewIds
import app.assignstaff.AssignStaffFragment
import base.BaseViewModelActivity

/**
 * Activity that shows the assign staff screen.
 */
internal class AssignStaffActivity : BaseViewModelActivity() {

    /**
     * Shows the assign staff fragment with the parameters
     * passed in the intent extras, if there are any.
     */
    fun showAssignStaffFragment() {
        val staffId = intent.getStringExtra("extra-parameters")
        // If the "extra-parameters" string extra is missing, no fragment is added and the
        // container stays empty.
        staffId?.let {
            val fragment = AssignStaffFragment()
            val arguments = Bundle()
            // The value goes to the fragment under the same key it arrived with in the intent.
            arguments.putString("extra-parameters", staffId)
            fragment.arguments = arguments
            supportFragmentManager.beginTransaction().replace(ViewIds.fragment_container, fragment).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set up the view and display the content. */
        setContentView(LayoutResources.activity_fragment_container)

        /* Show the assign staff fragment. */
        if (savedInstanceState == null) {
            // Only on first creation, since a restored activity already has its fragment back.
            showAssignStaffFragment()
        }
    }

}
