/*
 * Room type converter that stores a list of InvoiceLineItem as JSON text; neither direction
 * accepts null, and a failed read is logged and yields an empty list.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import com.obvedex.projects.infrastructure.data.model.invoice.InvoiceLineItem
import java.io.IOException
import app.di3.Injector
import logging.AppLogger

class ItemsConverter {

    @TypeConverter
    fun deserializeLineItems(jsonString: String): List<InvoiceLineItem> {
        var parsedObject: List<InvoiceLineItem>
        val moshi = Injector.getInjector().moshi()
        // Both List::class.java here and MutableList::class.java in serializeLineItems resolve to
        // java.util.List, so reading and writing use the same List<InvoiceLineItem> adapter type.
        val type = Types.newParameterizedType(List::class.java, InvoiceLineItem::class.java)
        try {
            val jsonAdapter: JsonAdapter<List<InvoiceLineItem>> =
                moshi.adapter<List<InvoiceLineItem>>(type)
            parsedObject = jsonAdapter.fromJson(jsonString)!!
        } catch (exception: JsonDataException) {
            // Both catches fall back to an empty list, so a column that cannot be parsed reads as
            // no line items instead of failing the query.
            parsedObject = emptyList()
            AppLogger.logger.d(exception, "Exception Mapping .json to Object: $jsonString")
        } catch (exception: IOException) {
            parsedObject = emptyList()
            AppLogger.logger.d(exception, "Exception Mapping List<InvoiceLineItem> from Database to Java:  $jsonString")
        }
        return parsedObject
    }

    @TypeConverter
    fun serializeLineItems(list: List<InvoiceLineItem>): String {
        val addressModelListType = Types.newParameterizedType(
            MutableList::class.java,
            InvoiceLineItem::class.java
        )
        val jsonAdapter = Injector.getInjector().moshi().adapter<List<InvoiceLineItem>>(addressModelListType)
        return jsonAdapter.toJson(list)
    }
}
