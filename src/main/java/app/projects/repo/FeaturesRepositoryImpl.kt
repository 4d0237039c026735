/*
 * Wraps a remote feature source and a local toggle store. getFeatures fetches from the remote and
 * saves each successful result locally, while getBooleanFlag reads only the local store.
 */
package app.projects.repo

import io.reactivex.Single
import app.projects4.FeatureToggleStore
import app.projects4.FeaturesRepository as RemoteFeaturesRepository
import com.obvedex.projects.infrastructure.data.model.features.Features

class FeaturesRepositoryImpl(private val local: FeatureToggleStore,
                             private val remote: RemoteFeaturesRepository) : FeaturesRepository {

    override fun getFeatures(): Single<Features> =
            remote.getFeatures().doOnSuccess {
                local.storeFeatures(it)
            }

    fun getBooleanFlag(name: String, default: Boolean): Boolean = local.isFeatureEnabled(name, default)
}
