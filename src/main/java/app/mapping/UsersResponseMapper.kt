/*
 * Wraps a user list unchanged as the items of a UsersResponse; an empty list gives no items.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import com.obvedex.projects.infrastructure.data.model.user.UsersResponse

internal object UsersResponseMapper : Function1<List<UserInfo>, UsersResponse> {
    override fun invoke(it: List<UserInfo>): UsersResponse =
        UsersResponse(
            items = it,
        )
}
