package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.project.Project

abstract class ProjectDao {

    /**
     * Deletes all data from the table.
     */
    abstract fun deleteAll()

    /**
     * Takes any number of ids; an empty call passes no ids.
     */
    abstract fun deleteByIds(vararg projectIds: String)

    abstract fun getByState(projectState: String): Flowable<List<Project>>

    abstract fun getById(projectId: String): Flowable<List<Project>>

    /**
     * Inserts the given projects into the table.
     */
    abstract fun insert(vararg projects: Project)

    /** Saves the changes of one stored project (the generated UPDATE). */
    abstract fun update(project: Project)

    /**
     * Suppresses re-emission when the list for this state is unchanged.
     */
    fun observeByState(projectState: String) = getByState(projectState).distinctUntilChanged()

    /**
     * Runs the function directly with no transaction of its own, so atomicity holds only where an
     * override supplies one.
     */
    open fun withTransaction(function: () -> Unit) {
        function()
    }
}
