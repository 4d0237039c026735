/*
 * Picks one of four time entry fragments from the kind of params in the launch intent and places
 * it in the container once; on recreation the fragment manager restores it. Without params it
 * falls back to an empty add, which is what the action-only createIntent launches.
 */
package com.obvedex.projects.ui.feature.modifytimeentry.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.timeentry.AddTimeEntryFragment
import app.timeentry.edit.ModifyTimeEntryFragment
import app.timeentry.params.AddTimeEntryParams
import app.timeentry.params.CopyTimeEntryParams
import app.timeentry.params.ParamsType
import app.timeentry.params.TimeEntryParams
import app.timeentry.params.UpdateTimeEntryParams
import app.timeentry.params.ViewTimeEntryParams
import app.timeentry.params.typeOf
import app.timeentry.state.CopyTimeEntryFragment
import com.obvedex.projects.R
import injection.InjectingActivity
import timeentry.edit.ViewTimeEntryFragment

/**
 * Hosts the time entry screens: add, edit, copy and view, chosen by the [TimeEntryParams] given in
 * the extra [EXTRA_PARAMS].
 */
class ModifyTimeEntryActivity : InjectingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_time_entry)
        // Runs only on the first creation: the params are read once, and the restored fragment
        // keeps its own arguments.
        if (savedInstanceState == null) {
            // All fields are null, so this activity presets nothing.
            val params: TimeEntryParams = intent.getParcelableExtra(EXTRA_PARAMS) ?: AddTimeEntryParams(
                taskId = null, time = null, startHours = null, startMinutes = null,
                endHours = null, endMinutes = null, user = null
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.modify_time_entry_container, fragmentFor(params))
                .commit()
        }
    }

    /**
     * typeOf decides the kind and each branch casts to the matching class; params whose kind and
     * class disagree throw ClassCastException.
     */
    private fun fragmentFor(params: TimeEntryParams): Fragment = when (typeOf(params)) {
        ParamsType.ADD -> AddTimeEntryFragment.newInstance(params as AddTimeEntryParams)
        ParamsType.UPDATE -> ModifyTimeEntryFragment.newInstance(params as UpdateTimeEntryParams)
        ParamsType.COPY -> CopyTimeEntryFragment.newInstance(params as CopyTimeEntryParams)
        ParamsType.VIEW -> ViewTimeEntryFragment.newInstance(params as ViewTimeEntryParams)
    }

    companion object {
        const val EXTRA_PARAMS = "time-entry-params-key"

        /**
         * Carries the params that fragmentFor dispatches on.
         */
        @JvmStatic
        fun newIntent(context: Context, params: TimeEntryParams): Intent =
            Intent(context, ModifyTimeEntryActivity::class.java).putExtra(EXTRA_PARAMS, params)

        /**
         * Adds a time entry for today, as the app shortcut does.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, ModifyTimeEntryActivity::class.java).setAction(Intent.ACTION_VIEW)
    }
}
