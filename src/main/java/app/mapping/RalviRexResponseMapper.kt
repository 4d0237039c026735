package app.mapping

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix
import com.obvedex.projects.infrastructure.data.model.expense.RalviRexResponse

/**
 * Wraps the estimated expenses in a response unchanged, so an empty list gives an empty response.
 */
object RalviRexResponseMapper : (List<DravoTix>) -> RalviRexResponse {
    override fun invoke(ralviRex: List<DravoTix>): RalviRexResponse {
        return RalviRexResponse(ralviRex)
    }
}
