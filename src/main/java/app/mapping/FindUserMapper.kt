/*
 * Returns the first user whose userId equals the request's userId, and throws
 * NoSuchElementException when none matches or the list is empty.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.time.AddTimeRequest
import com.obvedex.projects.infrastructure.data.model.user.UserInfo

internal class FindUserMapper(
    private val request: AddTimeRequest,
) : Function1<List<UserInfo>, UserInfo> {
    override fun invoke(it: List<UserInfo>): UserInfo = it.first { it.userId == request.userId }
}
