/*
 * Makes a Retrofit converter factory from this string format, tagging every request body with the
 * given content type.
 */
package app.converter

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    return SerializationConverterFactory(contentType, SerializationAdapter.JsonAdapter(this))
}
