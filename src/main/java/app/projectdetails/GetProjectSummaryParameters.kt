package app.projectdetails

/**
 * Which project's estimate summary to load.
 */
data class GetProjectSummaryParameters(val projectId: String)
