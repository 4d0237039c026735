/*
 * Declares a single source that emits the app's Features model once.
 */
package app.projects.repo

import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.features.Features

interface FeaturesRepository {
    fun getFeatures(): Single<Features>
}
