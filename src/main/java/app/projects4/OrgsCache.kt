package app.projects4

import an.l_2
import app.store.Store
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg

/**
 * Keeps the organisation list in a shared store under one fixed key.
 */
class OrgsCache(
  private val timedCache: Store<String, Any>
) {
  fun getCachedOrgs(): l_2<List<ProjectsOrg>> {
    // The cast is unchecked; a missing key gives an empty l_2 from f().
    return (timedCache.get("com.obvedex.projects.cache.CacheKeys.ORGS_LIST_KEY") as List<ProjectsOrg>?)
      ?.let {
        l_2.j(it)
      } ?: l_2.f()
  }

  fun cacheOrgs(orgs: List<ProjectsOrg>) {
    timedCache.put("com.obvedex.projects.cache.CacheKeys.ORGS_LIST_KEY", orgs)
  }

  companion object
}
