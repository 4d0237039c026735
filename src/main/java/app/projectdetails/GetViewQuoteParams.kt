package app.projectdetails

/**
 * Identifies a quote within a project.
 */
internal data class GetViewQuoteParams(
    val projectId: String,
    val quoteId: String
)
