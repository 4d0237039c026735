package app.projects4

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import projects.api.ProjectsApi

class ProjectUsersRepository(
        private val projectsApi : ProjectsApi
) {

    private var cachedUserInfo : Flowable<UserInfo>? = null

    private fun cacheUserInfo(userInfo : Flowable<UserInfo>) {
        cachedUserInfo = userInfo
    }

    private fun clearCachedUserInfo() {
        cachedUserInfo = null
    }


    /**
     * A cached Flowable is handed back as is, so every caller after the first subscription shares
     * the same upstream until it is cleared.
     */
    fun getUserInfo() : Flowable<UserInfo> {
        val cached = cachedUserInfo
        if (cached != null) return cached

        // The callback passed to doFinally drops the cache so the next call builds a fresh request instead
        // of reusing this one.
        val userInfo : Flowable<UserInfo> = projectsApi.getCurrentUser().doFinally({clearCachedUserInfo()})

        // Subscribing caches the upstream Flowable for later callers
        return userInfo.doOnSubscribe { cacheUserInfo(userInfo) }
    }

    fun getUsers() : Flowable<List<UserInfo>> {
        return projectsApi.getUsers2().map { UsersListMapper(it) }
    }
}
