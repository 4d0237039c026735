/*
 * Decides the app's next update step: for CHECK_VERSION it asks the version service and maps
 * forceUpgrade to FORCE_UPDATE or CONTINUE, while FORCE_UPDATE and CONTINUE are emitted as they
 * are.
 */
package app.projects3

import io.reactivex.Single
import platform.VersionChecker
import update.UpdateStep

class VersionCheckUseCase(
    private val appVersionCheckService: VersionChecker
) {
    fun checkVersion(): Single<UpdateStep> {
        val checkVersion = appVersionCheckService.versionCheck.map { if (it.forceUpgrade) UpdateStep.FORCE_UPDATE else UpdateStep.CONTINUE }
        return when (val nextStep = appVersionCheckService.appUpdateManager) {
            UpdateStep.CHECK_VERSION -> checkVersion
            UpdateStep.FORCE_UPDATE, UpdateStep.CONTINUE -> Single.just(nextStep)
        }

    }

}
