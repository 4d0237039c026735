/*
 * Pairs a Project with one Quote as a single result.
 */
package app.projectdetails

import com.obvedex.projects.infrastructure.data.model.project.Project
import com.obvedex.projects.infrastructure.data.model.quote.Quote

data class GetQuoteResult(
  val project: Project,
  val quote: Quote
)
