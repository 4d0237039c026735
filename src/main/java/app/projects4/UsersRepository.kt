/*
 * Thin wrapper that passes user list reads, inserts and deletes straight to the UserDao.
 */
package app.projects4

import io.reactivex.Flowable
import app.dao.UserDao
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

class UsersRepository (private val usersDao : UserDao) {

    fun getUsers() : Flowable<List<UserInfo>> {
        return usersDao.getAll()
    }

    /**
     * Accepts any number of users and forwards them as one vararg insert.
     */
    fun saveUsers(vararg userInfo : UserInfo) {
        usersDao.insert(*userInfo)
    }

    fun deleteUsers() {
        usersDao.deleteAll()
    }
}
