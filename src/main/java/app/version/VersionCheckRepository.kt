/*
 * Runs version checks by calling ProjectsApi.checkVersion with the package name from AppInfo and
 * osType android, while appUpdateManager stays fixed at CHECK_VERSION.
 */
package app.version

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import platform.AppInfo
import platform.VersionChecker
import projects.api.ProjectsApi
import update.UpdateStep

class VersionCheckRepository(
    private val projectsApi: ProjectsApi,
    private val versionProvider: AppInfo
) : VersionChecker {
    /** The server decides on every check whether an update is needed. */
    override val appUpdateManager: UpdateStep = UpdateStep.CHECK_VERSION

    /**
     * This is a getter, not a stored value: each read calls fetchVersionCheck and returns a new
     * Single from the API.
     */
    override val versionCheck: Single<VersionCheckResponse>
        get() = fetchVersionCheck()

    fun fetchVersionCheck(): Single<VersionCheckResponse> {
        return projectsApi.checkVersion(
            currentVersion = versionProvider.packageName,
            osType = "android"
        )
    }
}
