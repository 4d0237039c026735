/*
 * Presenter contract for starting and cancelling the version check on a VersionCheckView.
 */
package app.versioncheck

import app.ui.common.BasePresenter2

interface VersionCheckPresenter : BasePresenter2<VersionCheckView> {
   fun checkVersion()
   fun cancelVersionCheck()
}
