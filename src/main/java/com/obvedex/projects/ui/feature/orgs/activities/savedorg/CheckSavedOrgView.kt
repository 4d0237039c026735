/*
 * Two callbacks, one for each way the saved-organisation check can end.
 */
package com.obvedex.projects.ui.feature.orgs.activities.savedorg

/**
 * Screen targets that the check of the saved organisation ends in.
 */
interface CheckSavedOrgView {
    fun onOrgCheckSucceeded()
    fun onOrgCheckCancelled()
}
