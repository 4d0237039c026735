/*
 * Exposes an UpdateStep and a Single that emits a VersionCheckResponse.
 */
package platform

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import update.UpdateStep

interface VersionChecker {

    val appUpdateManager: UpdateStep

    val versionCheck: Single<VersionCheckResponse>
}
