/*
 * Converts a ServiceResponse to and from a JSON object with the single required key "items", a
 * list of InventoryServiceInfo. The list is handled by an adapter obtained from Moshi once, in the
 * constructor. fromJson skips unknown keys and keeps the last "items" value seen. It then builds
 * the response after endObject, throwing with the key name if the list never appeared. toJson
 * always writes that one key.
 */
package com.obvedex.projects.infrastructure.data.model.inventory

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ServiceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfInventoryServiceInfoAdapter: JsonAdapter<List<InventoryServiceInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InventoryServiceInfo::class.java),
      emptySet(), "items")

  /**
   * Capacity 37 is exact: 21 prefix characters, 15 for the type name and one parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServiceResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ServiceResponse {
    var items: List<InventoryServiceInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here fails with an unexpected-null error, which is separate from the
          // missing-property error raised after the loop.
          items = listOfInventoryServiceInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("items", "items", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServiceResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ServiceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfInventoryServiceInfoAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
