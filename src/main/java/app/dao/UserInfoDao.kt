/*
 * Turns every inherited insert into one call of the abstract insertAll, passing the given users on
 * unchanged.
 */
package app.dao

import com.obvedex.projects.infrastructure.data.model.user.UserInfo

/**
 * Base of the generated UserInfoDaoImpl: its batch insert stands behind UserDao.insert.
 */
abstract class UserInfoDao : UserDao() {

    abstract fun insertAll(vararg users: UserInfo)

    override fun insert(vararg userInfo: UserInfo) = insertAll(*userInfo)
}
