/*
 * Adapts the task data source to TaskRepository. Create and edit parameter objects are copied into
 * query objects, task lists are split into chargeable and non-chargeable groups, and every
 * returned stream gets the schedulers from schedulerProvider. Calls go straight to the data source
 * with no request processor in between.
 */
package app.projects2

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.datetime.DateRange
import app.datetime.applyCompletableSchedulers
import app.datetime.applyFlowableSchedulers
import app.datetime.applySingleSchedulers
import app.projects.TaskDataSource
import com.obvedex.projects.infrastructure.data.model.tasks.Task
import projects.task.query.CreateTaskQuery
import projects.task.query.EditTaskQuery

open class TaskRepository2(private val schedulerProvider: DateRange, private val tasksRepository: TaskDataSource) : TaskRepository {
    override fun getTask(projectId: String, taskId: String): Flowable<Task> {
        return tasksRepository.observeTask(projectId, taskId).applyFlowableSchedulers(schedulerProvider)
    }

    override fun createTask(params: CreateTaskParameters): Single<Task> {
        // Unlike EditTaskQuery, the create query is given no rate currency. Only the listed fields
        // are passed on.
        val query = CreateTaskQuery(params.projectId, params.name, params.rateValue, params.estimateMinutes, params.inventoryService, params.chargeType)
        return tasksRepository.createTask(query)
                .applySingleSchedulers(schedulerProvider)
    }

    override fun editTask(params: EditTaskParameters): Completable {
        val query = EditTaskQuery(params.projectId, params.taskId, params.name, params.rateCurrency, params.rateValue, params.estimateMinutes, params.inventoryService, params.chargeType)
        return tasksRepository.editTask(query).applyCompletableSchedulers(schedulerProvider)
    }

    override fun getTasks(projectId: String): Flowable<TasksHolder> {
        return tasksRepository.observeTasks(projectId)
                .map {
                    // Time-based and fixed-price tasks are chargeable, the rest are not
                    val results = it.groupBy { task -> task.chargeType }
                    // A missing group becomes an empty list. A task whose chargeType is none of
                    // the three strings lands in no group and is left out of the holder.
                    val timeBased = results["TIME"].orEmpty()
                    val fixed = results["FIXED"].orEmpty()
                    val nonChargeable = results["NON_CHARGEABLE"].orEmpty()
                    // Time-based tasks come first, then fixed ones, each in emitted order. For
                    // example, [FIXED a, TIME b, NON_CHARGEABLE c] gives chargeable [b, a] and
                    // nonChargeable [c].
                    TasksHolder(ArrayList<Task>().apply {
                        addAll(timeBased)
                        addAll(fixed)
                    }, nonChargeable)
                }
                .applyFlowableSchedulers(schedulerProvider)
    }

    override fun deleteTasks(projectId: String): Completable {
        // Deleting tasks is delegated to refreshTasks on the data source.
        return tasksRepository.refreshTasks(projectId)
                .applyCompletableSchedulers(schedulerProvider)
    }
}
