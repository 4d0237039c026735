/*
 * Declares user info storage: varargs insert, clearing every entry, and a Flowable of all stored
 * user info.
 */
package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

abstract class UserDao {

    abstract fun deleteAll()

    abstract fun getAll(): Flowable<List<UserInfo>>

    abstract fun insert(vararg userInfo: UserInfo)
}
