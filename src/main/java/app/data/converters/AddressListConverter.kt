/*
 * Room type converter that stores a list of Address as one JSON text column and reads it back,
 * using the Moshi instance from Injector on each call. Null maps to null in both directions, while
 * JSON that fails to parse on read is logged and becomes an empty list instead of an error.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import com.obvedex.projects.infrastructure.data.model.contacts.Address
import java.io.IOException
import app.di3.Injector
import logging.AppLogger

class AddressListConverter {

    @TypeConverter
    fun serializeAddresses(addresses: List<Address>?): String? {
        if (addresses == null) {
            return null
        }

        // The adapter is built for a parameterized List<Address> so Moshi knows the element type;
        // deserializeAddresses builds the same type, so both directions agree.
        val addressModelListType = Types.newParameterizedType(
            MutableList::class.java,
            Address::class.java
        )
        val jsonAdapter = Injector.getInjector().moshi().adapter<List<Address>>(addressModelListType)
        return jsonAdapter.toJson(addresses)
    }

    @TypeConverter
    fun deserializeAddresses(jsonString: String?): List<Address>? {
        if (jsonString == null) {
            return null
        }

        val moshi = Injector.getInjector().moshi()
        // Starts empty so that when either catch runs, the method returns an empty list rather
        // than null.
        var parsedObject: List<Address> = emptyList()
        val type = Types.newParameterizedType(MutableList::class.java, Address::class.java)

        try {
            val adapter: JsonAdapter<List<Address>> = moshi.adapter(type)
            parsedObject = adapter.fromJson(jsonString)!!
        } catch (exception: JsonDataException) {
            AppLogger.logger.d(
                exception,
                "Exception Mapping List<Address> from Database to Java: $jsonString"
            )
        } catch (exception: IOException) {
            AppLogger.logger.d(
                exception,
                "Exception Mapping List<Address> from Database to Java: $jsonString"
            )
        }

        return parsedObject
    }
}
