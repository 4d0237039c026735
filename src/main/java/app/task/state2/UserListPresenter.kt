/*
 * Presenter contract for a user list: binds a view with a selected user id, fetches users, handles
 * clicks.
 */
package app.task.state2

import app.ui.common.BasePresenter2
import app.ui.common.BasePresenter3
import userpicker.UserPickerAdapter

interface UserListPresenter : BasePresenter2<UserListView>, BasePresenter3<UserListView>, UserPickerAdapter.UserClickListener {

    fun bindView(view: UserListView, selectedUserId: String)

    fun fetchUsers2(refresh: Boolean)
}
