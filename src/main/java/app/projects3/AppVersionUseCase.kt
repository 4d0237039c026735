/*
 * Returns true only when the version checker's update step is a forced update or a version check.
 */
package app.projects3

import update.UpdateStep
import platform.VersionChecker

class AppVersionUseCase(
    private val appVersionCheckService: VersionChecker
) {
    fun isUpdateRequired(): Boolean {
        val result = appVersionCheckService.appUpdateManager
        return result == UpdateStep.FORCE_UPDATE || result == UpdateStep.CHECK_VERSION
    }
}
