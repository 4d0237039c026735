/*
 * Loads one project and reduces it to its estimate amount and estimate type. Defaults fill any
 * fields that are missing, and the work runs on the schedulers from the provider.
 */
package app.projectdetails

import app.datetime.DateRange
import app.datetime.applySingleSchedulers
import app.datetime.Transformer
import app.projects.repo.ProjectRepository
import com.obvedex.projects.infrastructure.data.model.project.Project
import io.reactivex.Single

class GetProjectSummaryUseCase(
    private val projectsRepository: ProjectRepository,
    private val schedulerProvider: DateRange
) : Transformer<GetProjectSummaryParameters, Single<ProjectEstimateResult>>() {
    override fun execute(parameters: GetProjectSummaryParameters): Single<ProjectEstimateResult> {
        // firstOrError takes only the first emission of the project stream, so later changes to
        // the project are ignored; if the stream completes empty, the Single fails.
        return projectsRepository.getProject(parameters.projectId).firstOrError()
            .map(ProjectToSummaryMapper::map)
            .applySingleSchedulers(schedulerProvider)
    }

    private object ProjectToSummaryMapper {
        fun map(project: Project): ProjectEstimateResult {
            // A missing estimate value becomes 0.0. A missing estimate type falls back to the
            // apiRef of CUSTOM_AMOUNT, which is then resolved back to that enum through
            // fromApiRef.
            return ProjectEstimateResult(
                project.estimateAmount?.value ?: 0.0,
                Project.EstimateAmountType.fromApiRef(
                    project.estimateAmountType ?: Project.EstimateAmountType.CUSTOM_AMOUNT.apiRef
                )
            )
        }
    }
}
