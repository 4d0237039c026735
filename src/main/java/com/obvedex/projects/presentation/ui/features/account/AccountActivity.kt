package com.obvedex.projects.presentation.ui.features.account

import app.account.AccountFragment
import android.os.Bundle
import app.epoxy.models.LayoutResources
import app.epoxy.models.ViewIds
import base.BaseViewModelActivity

/**
 * Activity that shows an account.
 */
internal class AccountActivity : BaseViewModelActivity() {

    /**
     * Shows the account fragment.
     */
    fun showAccountFragment() {
        val fragment = AccountFragment()
        supportFragmentManager.p().r(ViewIds.fragment_container, fragment).j()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set up the view and display the content. */
        setContentView(LayoutResources.activity_fragment_container)

        /* Show the account fragment. */
        if (savedInstanceState == null) {
            // The bundle is null only on first creation. After recreation the fragment manager
            // restores the earlier fragment, so adding another would duplicate it.
            showAccountFragment()
        }

    }

}
