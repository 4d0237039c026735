/*
 * Screen contract the presenter drives: the org list, empty state, loading, selected org name,
 * save confirmation and login navigation.
 */
package app.orgs

import app.errors2.ErrorDetailsView
import app.projects.org.OrgViewModel
import app.ui2.PagerListener

interface OrgSelectionView : PagerListener, ErrorDetailsView {
    fun onOrgSaved()
    fun navigateToLogin()
    fun hideLoading()
    fun showSelectedOrgName(orgName: String)
    fun showEmptyState()
    fun showOrgs(orgs: List<OrgViewModel>)
}
