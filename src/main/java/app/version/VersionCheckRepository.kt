package app.version

import an.w_2
import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import platform.AppInfo
import projects.api.ProjectsApi

class VersionCheckRepository(
    private val projectsApi: ProjectsApi,
    private val versionProvider: AppInfo
) {
    /**
     * The platform is always sent as "android", along with the package name.
     */
    fun fetchVersionCheck(): w_2<VersionCheckResponse> {
        return projectsApi.checkVersion(
            packageName = versionProvider.packageName,
            platform = "android"
        )
    }
}
