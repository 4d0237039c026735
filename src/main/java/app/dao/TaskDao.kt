package app.dao

import io.reactivex.Flowable
import com.obvedex.projects.infrastructure.data.model.tasks.Task

abstract class TaskDao {

    abstract fun deleteAll()

    abstract fun deleteByProjectIds(vararg projectIds: String)

    /** Removes the given tasks (the generated DELETE). */
    abstract fun delete(vararg tasks: Task)

    /**
     * Removes one task of a project, found by both ids.
     */
    abstract fun deleteByProjectAndTask(projectId: String, taskId: String)

    abstract fun getByProjectId(projectId: String): Flowable<List<Task>>

    abstract fun getById(taskId: String): Flowable<List<Task>>

    /** Stores the given tasks, replacing rows with the same id (the generated INSERT). */
    abstract fun insert(vararg tasks: Task)

    /** Saves the changes of one stored task (the generated UPDATE). */
    abstract fun update(task: Task)

    /**
     * An unknown id gives an empty list rather than null.
     */
    fun observeById(taskId: String) = getById(taskId).distinctUntilChanged()
}
