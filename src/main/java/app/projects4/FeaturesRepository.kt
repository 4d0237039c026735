/*
 * Fetches the feature set from the projects API as a Single, with no caching or local storage.
 */
package app.projects4

import com.obvedex.projects.infrastructure.data.model.features.Features
import io.reactivex.Single
import projects.api.ProjectsApi

class FeaturesRepository(private val api: ProjectsApi) {

    fun getFeatures(): Single<Features> {
        return api.getFeatures()
    }

}
