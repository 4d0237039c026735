package platform

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import update.UpdateStep

interface VersionChecker {

    fun getAppUpdateManager(): UpdateStep

    /**
     * Emits the server's version check result once.
     */
    fun getVersionCheck(): Single<VersionCheckResponse>
}
