/*
 * Loads a list of users for selection, sorted by lowercased name, and refreshes it from the data
 * source. Results go to the view attached by bindView. fetchUsers2 starts at most one long-lived
 * stream at a time. The user's settings pick the content: the staff-viewing permission lists all
 * users, and otherwise only the logged-in user is listed. Refreshes use a second disposable, so
 * only one refresh runs at a time. Both streams share the progress indicator, and the fetch stream
 * hides it only when no refresh is running.
 */
package app.task.state2

import app.error.ErrorSnackbarHandler
import app.errors2.RetrofitErrorHandler
import app.projects2.UserDataSource
import app.selection.UserSelection
import app.sorting.NaturalOrderComparator
import app.ui.common.BasePresenter
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.disposables.Disposables
import permissions.Permission
import timber.log.Timber
import ui.fabmenu.ItemAdapter
import java.util.Locale

class UserListPresenterImpl(
    private val progressManager: ItemAdapter,
    private val userDataService: UserDataSource,
    private val errorPresenter: ErrorSnackbarHandler)
    : BasePresenter<UserListView>(), UserListPresenter {

    private lateinit var selectedUserId: String

    /**
     * Starts disposed so the first fetchUsers2 call subscribes; a live value means a fetch stream
     * is already running.
     */
    private var fetchDisposable = Disposables.disposed()

    /**
     * Disposed means no refresh is running; refreshUsers checks this to skip, and the fetch's
     * doOnNext checks it before hiding progress.
     */
    private var refreshDisposable = Disposables.disposed()

    override fun onRefresh() {
        refreshUsers(true)
    }

    override fun bindView(view: UserListView, selectedUserId: String) {
        super.attachView(view)
        errorPresenter.bind(view)
        this.selectedUserId = selectedUserId
        view.showSelectedUser(this.selectedUserId)
        view.onSuccess(progressManager)
    }

    override fun fetchUsers2(refresh: Boolean) {
        if (fetchDisposable.isDisposed) {
            val currentUser = userDataService.getCurrentUser(false)
            // Pairs the latest current user with the latest user list, emitting again whenever
            // either source emits after both have emitted once.
            val allUsers = Flowable.combineLatest(currentUser, userDataService.getUsers(),
                    BiFunction { loggedInUser: UserInfo, userList: List<UserInfo> -> loggedInUser to userList })
                    .map { (loggedInUser, userList) ->
                        view.setCurrentUserId(loggedInUser.userId)
                        userList.sortedWith(Comparator { first, second ->
                            NaturalOrderComparator().compare(
                                    first.name.lowercase(Locale.getDefault()),
                                    second.name.lowercase(Locale.getDefault()))
                        }).map { UserSelection(it.userId, it.name, it.avatarColour) }
                    }
            // switchMap drops the previous inner stream whenever settings emit again, so a
            // permission change switches between the full list and the single-user list.
            fetchDisposable = userDataService.getUserSettings()
                    .switchMap { permissions ->
                        if (permissions.hasPermission(Permission.TIME_VIEW_STAFF)) {
                            allUsers
                        } else {
                            // Without staff access only the logged-in user is listed
                            refreshDisposable.dispose()
                            // Cancelling any running refresh above lets the doOnNext below hide
                            // the progress indicator on the first emission.
                            currentUser.map { user ->
                                view.setCurrentUserId(user.userId)
                                listOf(UserSelection(user.userId, user.name, user.avatarColour))
                            }
                        }
                    }
                    .doOnSubscribe { progressManager.showProgress() }
                    .doOnNext { if (refreshDisposable.isDisposed) progressManager.hideProgress() }
                    .subscribe({ view.showUsers(it) }, { Timber.e(it) })
            disposables.add(fetchDisposable)
        }

        // Runs even when a fetch was already active, passing false as userInitiated to the error
        // dispatch.
        if (refresh) refreshUsers(false)
    }

    private fun refreshUsers(userInitiated: Boolean) {
        // Ignores overlapping calls, such as onRefresh while a refresh started from fetchUsers2 is
        // still running.
        if (!refreshDisposable.isDisposed) return
        refreshDisposable = userDataService.refreshUsers()
                .onErrorResumeNext { e ->
                    logError(e, userInitiated)
                    // Fall back to showing the logged-in user alone
                    userDataService.getCurrentUser(false)
                            .firstOrError()
                            .doOnSuccess { info ->
                                view.setCurrentUserId(info.userId)
                                view.showUsers(listOf(UserSelection(info.userId, info.name, info.avatarColour)))
                            }
                            .ignoreElement()
                }
                .doOnSubscribe { progressManager.showProgress() }
                .doFinally { progressManager.hideProgress() }
                .subscribe({}, { Timber.e(it) })
        disposables.add(refreshDisposable)
    }

    override fun onUserClick(user: UserSelection) = view.navigateToUser(user)

    fun logError(error: Throwable, userInitiated: Boolean) {
        RetrofitErrorHandler.dispatchError(error, errorPresenter, userInitiated)
    }

    /**
     * Releases the progress helper and the error binding after the base detach, undoing what
     * bindView set up.
     */
    override fun detachView() {
        super.detachView()
        progressManager.release()
        errorPresenter.unbind()
    }
}
