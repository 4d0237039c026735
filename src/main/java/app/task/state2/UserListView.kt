/*
 * View contract the user list presenter drives: marks the current and selected users, shows the
 * list, and opens a chosen user.
 */
package app.task.state2

import app.errors2.ErrorDetailsView
import app.selection.UserSelection
import app.ui2.PagerListener

interface UserListView : PagerListener, ErrorDetailsView {

    fun setCurrentUserId(id: String)

    fun navigateToUser(selectedUser: UserSelection)

    fun showUsers(users: List<UserSelection>)

    fun showSelectedUser(id: String)
}
