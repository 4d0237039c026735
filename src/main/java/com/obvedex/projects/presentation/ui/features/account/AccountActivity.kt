package com.obvedex.projects.presentation.ui.features.account

import app.account.AccountFragment
import android.os.Bundle
import com.obvedex.projects.R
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
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Set up the view and display the content. */
        setContentView(R.layout.activity_fragment_container)

        /* Show the account fragment. */
        if (savedInstanceState == null) {
            // The bundle is null only on first creation. After recreation the fragment manager
            // restores the earlier fragment, so adding another would duplicate it.
            showAccountFragment()
        }

    }

}
