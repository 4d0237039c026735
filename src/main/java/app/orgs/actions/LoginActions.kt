/*
 * Listener doubles as the SwipeRefreshLayout refresh listener. onRefresh and onPrimaryAction both
 * default to refresh, so implementations write only refresh and onOrgSelected, and both gestures
 * take the same path.
 */
package app.orgs.actions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.projects.org.OrgViewModel

/**
 * What the org list screen offers once the user has logged in: choosing an org, or loading the
 * list again.
 */
interface LoginActions {

    interface Listener : SwipeRefreshLayout.OnRefreshListener {
        fun onOrgSelected(org: OrgViewModel)

        fun refresh()

        /** Pulling the list down loads it again. */
        override fun onRefresh() = refresh()

        /** The empty state's button loads the list again. */
        fun onPrimaryAction() = refresh()
    }
}
