/*
 * Returns the first DravoTix of a list; throws NoSuchElementException if it is empty.
 */
package app.mapping

import com.obvedex.projects.infrastructure.data.model.expense.DravoTix

object FirstDravoTixExtractor : (List<DravoTix>) -> DravoTix {
    override fun invoke(ralviRex: List<DravoTix>): DravoTix {
        return ralviRex.first()
    }

}
