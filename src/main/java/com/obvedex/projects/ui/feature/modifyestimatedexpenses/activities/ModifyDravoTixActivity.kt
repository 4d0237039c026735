/*
 * Hosts either the add or the edit fragment for a DravoTix entry, picked from the DravoTixParams
 * subtype in the intent. The layout is set in onCreate. The fragment is shown in onPostCreate,
 * after the base class has finished its own setup. The title overrides write into the layout's own
 * title views instead of the action bar.
 */
package com.obvedex.projects.ui.feature.modifyestimatedexpenses.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import base.BaseViewModelActivity
import com.obvedex.projects.R
import dravotix.edit.EditDravoTixFragment
import app.estimate.AddDravoTixParams
import app.estimate.EditDravoTixParams
import app.estimate.DravoTixParams
import app.dravotix.AddDravoTixFragment
import lifecycle.LifecycleListener

class ModifyDravoTixActivity : BaseViewModelActivity(), LifecycleListener {

    /**
     * The params are read lazily, on first use in showFragment. A missing extra throws
     * IllegalStateException at that point rather than during construction.
     */
    private val params: DravoTixParams by lazy {
        intent.getParcelableExtra("extra-params") as DravoTixParams?
                ?: throw IllegalStateException("Cannot start ModifyDravoTixActivity without a params object")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        showFragment(savedInstanceState)
    }

    private fun showFragment(savedInstanceState: Bundle?) {
        // The when has no else branch, so it must cover every DravoTixParams subtype. The explicit
        // cast is needed because a delegated property cannot be smart-cast.
        val fragment =
                (supportFragmentManager.findFragmentById(R.id.content)
                        ?: when (params) {
                            is AddDravoTixParams -> AddDravoTixFragment.newInstance(params.projectId)
                            is EditDravoTixParams -> EditDravoTixFragment.newInstance(params.projectId, (params as EditDravoTixParams).expenseId)
                        })

        // The transaction runs whether the fragment was found or newly created.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    override fun getToolbarSpinner(): ProgressBar {
        return findViewById<View>(R.id.toolbar_spinner) as ProgressBar
    }

    /**
     * Both views are optional: a layout missing either one simply skips it.
     */
    override fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.big_title)?.text = title
        findViewById<TextView>(R.id.title)?.text = title
    }

    /**
     * This clears the subtitle, then resolves the string and passes it to the CharSequence
     * overload.
     */
    override fun setTitle(titleId: Int) {
        supportActionBar?.setSubtitle(null)
        setTitle(getString(titleId))
    }

    companion object {
        fun createIntent(context: Context, params: DravoTixParams):
                Intent = Intent(context, ModifyDravoTixActivity::class.java)
                .putExtra("extra-params", params)
    }

}
