/*
 * Stores a single UserInfo in a string-keyed store under one fixed key and reads it back as a
 * Maybe.
 */
package app.projects4

import io.reactivex.Maybe
import app.store.Store
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

class  UserInfoCache(private val timedCache : Store<String, Any>) {

    fun saveUserInfo(userInfo : UserInfo) {
        timedCache.put("com.obvedex.projects.cache.CacheKeys.USER_INFO_KEY", userInfo)
    }

    fun getCachedUserInfo() : Maybe<UserInfo> {
        val cachedValue = timedCache.get<Any>("com.obvedex.projects.cache.CacheKeys.USER_INFO_KEY")

        // With nothing stored, the result is an empty Maybe. A stored value that is not a UserInfo
        // makes the cast throw ClassCastException.
        return if (cachedValue == null) {
            Maybe.empty()
        } else {
            Maybe.just(cachedValue as UserInfo)
        }
    }

    companion object {
    }
}
