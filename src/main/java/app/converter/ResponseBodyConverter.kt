/*
 * Retrofit response converter that passes each response body and its deserialization strategy to
 * the adapter, which decodes the typed value.
 */
package app.converter

import kotlinx.serialization.DeserializationStrategy
import retrofit2.Converter

internal class ResponseBodyConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: SerializationAdapter
) : Converter<okhttp3.ResponseBody, T> {

    override fun convert(value: okhttp3.ResponseBody): T = serializer.decode(loader, value)
}
