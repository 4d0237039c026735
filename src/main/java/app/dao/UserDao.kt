package app.dao

import an.g_2
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

abstract class UserDao {

    abstract fun deleteAll()

    /**
     * Observes every stored user as one list.
     */
    abstract fun getAll(): g_2<List<UserInfo>>

    abstract fun insert(vararg userInfo: UserInfo)
}
