/*
 * Identifies one quote within a project for a refresh.
 */
package app.projectdetails

data class RefreshQuoteParams(val projectId: String, val quoteId: String)
