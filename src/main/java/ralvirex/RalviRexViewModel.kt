/*
 * Contract between the fragment and its view model: LiveData for project id, total, items, load
 * state and one-shot events, plus commands to refresh and to load a project.
 */
package ralvirex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.projectdetails.SimplifiedDravoTix
import app.support.Event
import totals.TotalAmount

interface RalviRexViewModel {

    val events: LiveData<Event<RalviRexEvent>>
    val projectId: MutableLiveData<String>
    val totalAmount: LiveData<TotalAmount>
    val items: LiveData<List<SimplifiedDravoTix>>
    val state: LiveData<State>

    fun refresh(refreshing: Boolean)

    fun loadProject(projectId: String)

    enum class State {
        UNINITIALIZED,
        EMPTY,
        LOADING,
        REFRESHING,
        IDLE
    }
}
