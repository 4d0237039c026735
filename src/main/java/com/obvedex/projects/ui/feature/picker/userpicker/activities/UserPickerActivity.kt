/*
 * Shows a refreshable list of users and returns the one picked to the calling activity. Callers
 * build the launch intent with createIntent. onCreate reads the selected id from that intent and
 * binds this view to the injected presenter. The presenter then drives the list through the
 * UserListView callbacks, which feed users and filters into the one shared adapter. onResume asks
 * the presenter for users, and navigateToUser ends the screen with a RESULT_OK result.
 */
package com.obvedex.projects.ui.feature.picker.userpicker.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import app.task.state2.UserListPresenter
import app.task.state2.UserListView
import com.obvedex.projects.R
import com.obvedex.projects.ui.abstractions.activities.AbstractRefreshableEmptyStateRecyclerViewActivity
import userpicker.UserPickerAdapter
import java.lang.ref.WeakReference
import javax.inject.Inject
import app.selection.UserSelection
import app.ui.common.BasePresenter3
import platform.ResourceProvider

class UserPickerActivity: AbstractRefreshableEmptyStateRecyclerViewActivity<UserPickerAdapter>(), UserListView {

    /**
     * Set from savedInstanceState in onCreate and set to true after each resume, so only the first
     * resume of a fresh instance passes true to fetchUsers2.
     */
    private var isRestored = false

    @Inject
    lateinit var presenter: UserListPresenter

    @Inject
    lateinit var appResources: ResourceProvider

    /**
     * Main title
     */
    @BindView(R.id.title)
    lateinit var title: TextView


    /**
     * Built on first access, which must come after injection because it reads both lateinit
     * fields; createAdapter and the view callbacks share this one instance.
     */
    private val adapter by lazy { UserPickerAdapter(presenter, appResources) }

    companion object {
        fun createIntent(context: Context, userId: String): Intent {
            // An empty id fails fast here, before any intent is built.
            if (userId.isNullOrEmpty()) {
                throw IllegalStateException("Null or empty selected userId")
            }

            return Intent(context, UserPickerActivity::class.java).apply {
                putExtra("selected-user-id", userId)
            }
        }
    }

    override fun setupToolbarActions() {
        super.setupToolbarActions()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        title.setText(R.string.user_picker_list_title)
    }

    override fun onResume() {
        super.onResume()
        presenter.fetchUsers2(!isRestored)
        isRestored = true
    }

    override fun getRetryClickListener(): View.OnClickListener {
        // Weak reference so the listener does not keep the presenter alive
        val weakPresenter = WeakReference<UserListPresenter>(presenter)

        return View.OnClickListener{refreshOnClick(weakPresenter, it)}
    }

    private fun refreshOnClick(weakPresenter: WeakReference<UserListPresenter>, view: View) {
        // If the presenter has been collected, the click does nothing.
        weakPresenter.get()?.onRefresh()
    }

    override fun createAdapter(): UserPickerAdapter = adapter

    override fun createPresenter(): BasePresenter3<*> {
        return presenter
    }

    override fun navigateToUser(userSelection: UserSelection) {
        val bundle = Bundle()
        // The caller reads the chosen user from the result extras under this key.
        bundle.putParcelable("bundle-user-key", userSelection)
        val intent = Intent()
        intent.putExtras(bundle)

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    override fun setCurrentUserId(userId: String) {
        adapter.setNameFilter(userId)
    }

    override fun showUsers(users: List<UserSelection>) {
        adapter.setUsers(users)
    }

    override fun showSelectedUser(userId: String) {
        adapter.setRoleFilter(userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isRestored = savedInstanceState != null

        // Without this extra the presenter is never bound to this view.
        intent.getStringExtra("selected-user-id")?.let { selectedUserId ->
            presenter.bindView(this, selectedUserId)
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

}
