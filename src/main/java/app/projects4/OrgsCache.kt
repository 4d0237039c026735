/*
 * Keeps the organisation list in the injected Store under one fixed string key. cacheOrgs writes
 * the list, and getCachedOrgs reads it back as a Maybe.
 */
package app.projects4

import io.reactivex.Maybe
import app.store.Store
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg

class OrgsCache(
  private val timedCache: Store<String, Any>
) {
  fun getCachedOrgs(): Maybe<List<ProjectsOrg>> {
    // The cast is unchecked; a missing key gives an empty Maybe.
    return (timedCache.get("com.obvedex.projects.cache.CacheKeys.ORGS_LIST_KEY") as List<ProjectsOrg>?)
      ?.let {
        Maybe.just(it)
      } ?: Maybe.empty()
  }

  fun cacheOrgs(orgs: List<ProjectsOrg>) {
    timedCache.put("com.obvedex.projects.cache.CacheKeys.ORGS_LIST_KEY", orgs)
  }

  companion object
}
