/*
 * Hosts ViewExpenseFragment in a plain container, passing it the ViewExpenseParams taken from the
 * launching intent.
 */
package com.obvedex.projects.ui.feature.viewexpense.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseViewModelActivity
import com.obvedex.projects.R
import expense.ViewExpenseParams

/**
 * Hosts the expense view for the expense named by the launching intent.
 */
class ViewExpenseActivity : BaseViewModelActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // would throw away its state.
        if (savedInstanceState == null) {
            // newIntent always stores the params, so this throws only when the activity is started
            // some other way.
            val params = intent.getParcelableExtra<ViewExpenseParams>(EXTRA_PARAMS)
                ?: throw IllegalStateException("Cannot start ViewExpenseActivity without params")
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ViewExpenseFragment.newInstance(params))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_PARAMS = "extra-params"

        @JvmStatic
        fun newIntent(context: Context, params: ViewExpenseParams): Intent =
            Intent(context, ViewExpenseActivity::class.java).putExtra(EXTRA_PARAMS, params)
    }
}
