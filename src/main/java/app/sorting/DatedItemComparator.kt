/*
 * Orders QuoteListModel entries by date via compareDates in the chosen direction. Ties fall back
 * to NaturalOrderComparator with the arguments swapped: for numbers "9" and "10", compare("10",
 * "9") is 1, so "10" comes first.
 */
package app.sorting

import app.datetime.compareDates
import app.overview.QuoteListModel
import java.util.Comparator

internal class DatedItemComparator(private val dateAscending: Boolean) : Comparator<QuoteListModel> {
    private val naturalOrder = NaturalOrderComparator()

    override fun compare(model1: QuoteListModel, model2: QuoteListModel): Int {
        val dateOrder = compareDates(dateAscending, model1.date, model2.date)
        if (dateOrder != 0) return dateOrder

        // Same date: order by number, descending, with numbers compared numerically
        return naturalOrder.compare(model2.number, model1.number)
    }
}
