/*
 * Screen actions that the version-check presenter calls for each outcome and for showing progress.
 */
package app.versioncheck

import ui.fabmenu.ItemAdapter

interface VersionCheckView {
   fun showUpdateRequired()
   fun navigateToAuthentication()
   fun navigateToLogin()
   fun setProgressManager(progressManager: ItemAdapter)
}
