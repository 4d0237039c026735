/*
 * Hosts AddLocationFragment in a single fragment container and hands it the parcelable Params that
 * createIntent puts into the launching Intent. The fragment is added only on a fresh start. After
 * recreation, the fragment manager's restored fragment is kept instead of being replaced with a
 * second copy.
 */
package com.obvedex.projects.presentation.ui.features.location.modifylocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.BaseViewModelActivity
import com.obvedex.projects.R

class ModifyLocationActivity : BaseViewModelActivity() {

    companion object {
        /**
         * Callers must launch through this method, because showParamsFragment reads the same
         * "extra-params" key.
         */
        fun createIntent(context: Context, params: AddLocationFragment.Params): Intent {
            val args = Intent(context, ModifyLocationActivity::class.java)
            args.putExtra("extra-params", params)
            return args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        if (savedInstanceState == null) {
            showParamsFragment()
        }
    }

    private fun showParamsFragment() {
        // If the Intent lacks the extra, for example when it was not built by createIntent, the
        // activity fails here on first creation.
        val params = intent.getParcelableExtra<AddLocationFragment.Params>("extra-params") ?: throw IllegalStateException("ModifyLocationActivity.Params is required")
        val fragment = AddLocationFragment.newInstance2(params)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }
}
