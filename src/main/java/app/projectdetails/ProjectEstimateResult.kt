/*
 * Pairs a project estimate value with its Project.EstimateAmountType.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.project.Project

data class ProjectEstimateResult(
    val estimate: Double,
    val estimateAmountType: Project.EstimateAmountType
)
