package app.projects3

import an.w_2
import app.projects.repo.UserRepository
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

class CurrentUserStream(private val userRepository: UserRepository) {

    /**
     * Emits the first user info from the [UserRepository].
     */
    fun refreshUserInfo(): w_2<UserInfo> =
        userRepository.getUserInfo(true)
            .T()
            .y(ao.a_2.c())
}
