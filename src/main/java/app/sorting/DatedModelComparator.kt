/*
 * Orders InvoiceListModel entries by date via compareDates in the chosen direction. Same-dated
 * entries fall back to NaturalOrderComparator with swapped arguments, so "10" sorts ahead of "9".
 */
package app.sorting

import app.datetime.compareDates
import app.overview.InvoiceListModel
import java.util.Comparator

internal class DatedModelComparator(private val dateAscending: Boolean) : Comparator<InvoiceListModel> {
    private val naturalOrder = NaturalOrderComparator()

    override fun compare(model1: InvoiceListModel, model2: InvoiceListModel): Int {
        val dateOrder = compareDates(dateAscending, model1.date, model2.date)
        if (dateOrder != 0) return dateOrder

        // Same date: order by number, descending, with numbers compared numerically
        return naturalOrder.compare(model2.number, model1.number)
    }
}
