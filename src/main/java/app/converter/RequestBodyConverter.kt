/*
 * Retrofit request converter that passes each value, its serialization strategy and the fixed
 * content type to the shared adapter, which builds the body.
 */
package app.converter

import kotlinx.serialization.SerializationStrategy
import retrofit2.Converter

internal class RequestBodyConverter<T>(
    private val contentType: okhttp3.MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: SerializationAdapter
) : Converter<T, okhttp3.RequestBody> {

    override fun convert(value: T): okhttp3.RequestBody = serializer.encode(contentType, saver, value)
}
