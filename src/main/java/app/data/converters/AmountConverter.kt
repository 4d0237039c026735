/*
 * Room type converter that turns an Amount column to and from JSON through nullSafe Moshi
 * adapters, so a JSON null literal and a null Amount map onto each other.
 */
package app.data.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.Amount
import java.io.IOException
import app.di3.Injector
import logging.AppLogger

class AmountConverter {

    @TypeConverter
    fun parseAmount(jsonString: String): Amount? {
        var parsedObject: Amount?

        val moshi: Moshi = Injector.getInjector().moshi()
        try {
            val adapter: JsonAdapter<Amount> =
                moshi.adapter<Amount>(Amount::class.java).nullSafe()
            // With nullSafe, the text null parses to a null Amount; malformed JSON lands in a
            // catch, is logged, and also gives null.
            parsedObject = adapter.fromJson(jsonString) as? Amount?
        } catch (exception: JsonDataException) {
            parsedObject = null
            AppLogger.logger.d(exception, "Exception Mapping .json to Object: $jsonString")
        } catch (exception: IOException) {
            parsedObject = null
            AppLogger.logger.d(exception, "Exception Mapping Amount.json from Database to Java")
        }
        return parsedObject
    }

    @TypeConverter
    fun formatAmount(amount: Amount?): String {
        val moshi: Moshi = Injector.getInjector().moshi()
        // A null amount is written as the JSON text null, because the return type is a non-null
        // String.
        return moshi.adapter(Amount::class.java).nullSafe().toJson(amount)
    }
}
