/*
 * Builds a live ProjectDetails stream for one project id by joining three repository streams: the
 * project, the DravoTix list from observeRalviRex, and the tasks. Each source is subscribed on the
 * subscriber scheduler, and results are delivered on the observer scheduler.
 */
package app.projectdetails

import app.datetime.BaseSchedulerProvider
import app.datetime.Transformer
import app.projects.TaskDataSource
import app.projects.repo.ExpenseRepository
import app.projects.repo.ProjectRepository
import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.tasks.Task

class GetProjectDetailsUseCase2(
  private val projectsRepository: ProjectRepository,
  private val expenseRepository: ExpenseRepository,
  private val tasksRepository: TaskDataSource,
  private val schedulerProvider: BaseSchedulerProvider
) : Transformer<String, io.reactivex.Flowable<ProjectDetails>>() {

  override fun execute(parameters: String): io.reactivex.Flowable<ProjectDetails> {
    val project = projectsRepository.getProject(parameters).subscribeOn(schedulerProvider.subscriberScheduler)
    val estimates = expenseRepository.observeRalviRex(parameters).subscribeOn(schedulerProvider.subscriberScheduler)
    val tasks = tasksRepository.observeTasks(parameters).subscribeOn(schedulerProvider.subscriberScheduler)

    // combineLatest emits nothing until all three sources have emitted once. After that, each new
    // emission from any source is paired with the latest values of the other two to build a fresh
    // ProjectDetails, and an error from any source ends the stream.
    return io.reactivex.Flowable
      .combineLatest(project, estimates, tasks, this::combineProjectDetails)
      .observeOn(schedulerProvider.observerScheduler)
  }

  private fun combineProjectDetails(
    project: Project,
    expenses: List<DravoTix>,
    tasks: List<Task>
  ) : ProjectDetails {
    return ProjectDetails(project, expenses, tasks)
  }
}
