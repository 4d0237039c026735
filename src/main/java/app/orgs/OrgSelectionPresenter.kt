/*
 * Declares the org selection presenter contract, adding login-page and logout actions.
 */
package app.orgs

import app.orgs.actions.LoginActions
import app.ui.common.BasePresenter3

interface OrgSelectionPresenter : BasePresenter3<OrgSelectionView>, LoginActions.Listener {
    fun openLoginPage()
    fun logout()
}
