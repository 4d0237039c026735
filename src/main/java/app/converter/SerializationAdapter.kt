/*
 * Splits body conversion by format. serializerFor finds a serializer for a reflected type, decode
 * uses it on response bodies, and encode uses it on request bodies. JsonAdapter works through
 * strings in both directions.
 */
package app.converter

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.lang.reflect.Type

/** Format-specific reading and writing of bodies for [SerializationConverterFactory]. */
internal sealed class SerializationAdapter {
    protected abstract val format: SerialFormat

    abstract fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> encode(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    /**
     * Throws if the format's serializers module has no serializer for the type.
     */
    fun serializerFor(type: Type): KSerializer<Any> = format.serializersModule.serializer(type)

    class JsonAdapter(override val format: StringFormat) : SerializationAdapter() {
        override fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T =
            format.decodeFromString(loader, body.string())

        override fun <T> encode(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody =
            format.encodeToString(saver, value).toRequestBody(contentType)
    }
}
