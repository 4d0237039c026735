/*
 * A single task and a project's TasksHolder are read as Flowables. createTask yields the new Task,
 * while editTask and deleteTasks only complete.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.obvedex.projects.infrastructure.data.model.tasks.Task

/**
 * Tasks of a project for the screens.
 */
interface TaskRepository {

    fun getTask(projectId: String, taskId: String): Flowable<Task>

    fun createTask(params: CreateTaskParameters): Single<Task>

    fun editTask(params: EditTaskParameters): Completable

    fun getTasks(projectId: String): Flowable<TasksHolder>

    fun deleteTasks(projectId: String): Completable
}
