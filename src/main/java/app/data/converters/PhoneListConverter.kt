/*
 * Room type converter that stores a list of Phone as JSON text and reads it back. A null column
 * and a null list map onto each other, while JSON that fails to parse is logged and read as an
 * empty list.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import com.obvedex.projects.infrastructure.data.model.contacts.Phone
import java.io.IOException
import app.di3.Injector
import logging.AppLogger

class PhoneListConverter {

    @TypeConverter
    fun deserializePhones(jsonString: String?): List<Phone>? {
        if (jsonString == null) {
            return null
        }

        var parsedObject: List<Phone>
        val moshi = Injector.getInjector().moshi()
        // This and serializePhones both build the List<Phone> type from MutableList::class.java,
        // which is java.util.List, so the same adapter shape is used in each direction.
        val type = Types.newParameterizedType(MutableList::class.java, Phone::class.java)
        try {
            val jsonAdapter = moshi.adapter<List<Phone>>(type)
            parsedObject = jsonAdapter.fromJson(jsonString)!!
        } catch (exception: JsonDataException) {
            parsedObject = emptyList()
            AppLogger.logger.d(exception, "Exception Mapping .json to Object: $jsonString")
        } catch (exception: IOException) {
            parsedObject = emptyList()
            AppLogger.logger.d(exception, "Exception Mapping List<Phone> from Database to Java: $jsonString")
        }

        return parsedObject
    }

    @TypeConverter
    fun serializePhones(phones: List<Phone>?): String? {
        // Null is returned before any adapter lookup, so a null list is stored as a null column
        // value rather than as the JSON text null.
        if (phones == null) {
            return null
        }

        val phoneModelListType = Types.newParameterizedType(
            MutableList::class.java,
            Phone::class.java
        )
        val jsonAdapter = Injector.getInjector().moshi().adapter<List<Phone>>(phoneModelListType)
        return jsonAdapter.toJson(phones)
    }
}
