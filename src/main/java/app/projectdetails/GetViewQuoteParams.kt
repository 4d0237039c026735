/*
 * Holds the project id and quote id that identify one quote to view.
 */
package app.projectdetails

data class GetViewQuoteParams(
    val projectId: String,
    val quoteId: String
)
