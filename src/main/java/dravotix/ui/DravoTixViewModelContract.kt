/*
 * Exposes the picker state and the call that starts loading a project.
 */
package dravotix.ui

import androidx.lifecycle.LiveData

interface DravoTixViewModelContract {
    val state: LiveData<DravoTixState>

    fun selectProject(projectId: String)
}
