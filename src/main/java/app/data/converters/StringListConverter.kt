/*
 * Room type converter for lists of strings kept as JSON arrays; a failed read is logged and yields
 * an empty list.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonDataException
import java.io.IOException
import app.di3.Injector
import logging.AppLogger

class StringListConverter {

    @TypeConverter
    fun deserializeStrings(jsonString: String): List<String> {
        // Initialized empty, so that when either catch runs, an empty list is returned.
        var parsedStrings: List<String> = emptyList()
        val moshi = Injector.getInjector().moshi()
        try {
            // Both directions ask Moshi for an adapter by the raw List class, so this read and
            // serializeStrings use the same adapter.
            parsedStrings = moshi.adapter<List<String>>(List::class.java).fromJson(jsonString)!!
        } catch (exception: JsonDataException) {
            AppLogger.logger.d(exception, "Exception Mapping List<String> from Database to Java:$jsonString")
        } catch (exception: IOException) {
            AppLogger.logger.d(exception, "Exception Mapping List<String> from Database to Java:$jsonString")
        }

        return parsedStrings
    }

    @TypeConverter
    fun serializeStrings(list: List<String>): String {
        return Injector.getInjector().moshi().adapter<List<String>>(List::class.java).toJson(list)
    }
}
