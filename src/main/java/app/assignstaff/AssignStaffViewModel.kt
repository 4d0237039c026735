/*
 * Loads a project and its users for one project id into a selection state, and reports submits or
 * load errors as one-shot events. loadContacts observes the stream on the main thread and replaces
 * the whole state on each emission, seeding the selection from the project's assigned user ids.
 * submitSelection posts the currently selected ids. The state writes itself to a Parcel and is
 * rebuilt by the nested creator.
 */
package app.assignstaff

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.projects3.ProjectWithUsersObserver
import app.support.Event
import base.BaseViewModel
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.user.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy

class AssignStaffViewModel(
    private val getContactsWithAssignedUsersIdsUseCase: ProjectWithUsersObserver,
) : BaseViewModel() {

    private val stateLiveData = MutableLiveData<AssignStaffState>()
    val state: LiveData<AssignStaffState>
        get() = stateLiveData

    private val resultsLiveData = MutableLiveData<Event<AssignStaffAction>>()
    val results: LiveData<Event<AssignStaffAction>>
        get() = resultsLiveData

    /**
     * Starts as an already-disposed placeholder so the field is never null before loadContacts
     * runs, and each call overwrites it with the newest subscription.
     */
    private var disposable: Disposable = Disposables.disposed()

    fun submitSelection() {
        // Before the first emission there is no state, so an empty list is submitted.
        val selectedIds = stateLiveData.value?.selectedUsersIds ?: ArrayList()
        resultsLiveData.value = Event(AssignStaffAction.SubmitAction(selectedIds))
    }

    fun loadContacts(projectId: String) {
        val flowable = getContactsWithAssignedUsersIdsUseCase.observeProjectWithUsers(projectId)
            .observeOn(AndroidSchedulers.mainThread())
        disposable = flowable.subscribeBy(
            onError = {
                resultsLiveData.value = Event(AssignStaffAction.ErrorAction)
            },
            onNext = { contacts ->
                stateLiveData.value = AssignStaffState(
                    project = contacts.project,
                    users = contacts.users,
                    selectedUsersIds = contacts.project.assignedUserIds.toMutableList()
                )
            }
        )
        disposables.add(disposable)
    }

    data class AssignStaffState(
        var project: Project,
        var users: List<UserInfo>,
        var selectedUsersIds: MutableList<String>,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "State(project=$project, users=$users, selectedUsersIds=$selectedUsersIds)"
        }

        /**
         * Writes the project, then a user count followed by each user, then the id list;
         * createFromParcel must read them back in this same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(project)
            out.writeInt(users.size)
            users.forEach {
                out.writeSerializable(it)
            }
            out.writeStringList(selectedUsersIds)
        }

        class AssignStaffStateCreator : Parcelable.Creator<AssignStaffState> {
            override fun createFromParcel(parcel: Parcel): AssignStaffState {
                val project = parcel.readSerializable() as Project

                // The count written first tells how many users to read, so a count of 3 gives
                // three readSerializable calls.
                val usersSize = parcel.readInt()
                val users = ArrayList<UserInfo>(usersSize)
                repeat(usersSize) {
                    users.add(parcel.readSerializable() as UserInfo)
                }

                // A null list read from the parcel becomes an empty one.
                val staffIds = parcel.createStringArrayList() ?: ArrayList()

                return AssignStaffState(project, users, staffIds)
            }

            override fun newArray(size: Int): Array<AssignStaffState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AssignStaffState> = AssignStaffStateCreator()
        }
    }

    sealed class AssignStaffAction {
        data class SubmitAction(val selectedUsersIds: List<String>) : AssignStaffAction() {
            override fun toString(): String {
                return "Submit(selectedUsersIds=$selectedUsersIds)"
            }
        }
        object ErrorAction : AssignStaffAction()
    }
}
