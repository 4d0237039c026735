/*
 * Maps a users response to its item list, returning an empty list when items is null.
 */
package app.projects4

import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import com.obvedex.projects.infrastructure.data.model.user.UsersResponse

internal object UsersListMapper : Function1<UsersResponse, List<UserInfo>> {
	override fun invoke(response: UsersResponse): List<UserInfo> {
        return response.items ?: emptyList()
	}
}
