/*
 * Converts InventoryServiceInfo to and from a JSON object keyed by serviceId, code, name, status
 * and rate. Reading fills locals per known name and skips the rest. It then calls the constructor
 * directly, since no parameter has a default, and an absent name or rate becomes null. Writing
 * always emits all five names, nulls included.
 */
package com.obvedex.projects.infrastructure.data.model.inventory

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.infrastructure.data.model.Amount

class InventoryServiceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<InventoryServiceInfo>() {
  /**
   * Index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serviceId", "code", "name",
      "status", "rate")

  /**
   * One String adapter serves serviceId, code and status, and a separate nullable one serves name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "serviceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java,
      emptySet(), "rate")

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("InventoryServiceInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): InventoryServiceInfo {
    var serviceId: String? = null
    var code: String? = null
    var name: String? = null
    var status: String? = null
    var rate: Amount? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws unexpectedNull; a missing serviceId throws missingProperty only
        // after the whole object is read.
        0 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
            "serviceId", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        // rate accepts JSON null, which ends up the same as an absent key.
        4 -> rate = nullableAmountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run in parameter order, so with several missing fields the error names
    // serviceId first, then code, then status.
    return InventoryServiceInfo(
        serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        name = name,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        rate = rate
    )
  }

  override fun toJson(writer: JsonWriter, value_: InventoryServiceInfo?) {
    // Null values are rejected here; wrapping this adapter with nullSafe is the way to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceId")
    stringAdapter.toJson(writer, value_.serviceId)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("rate")
    nullableAmountAdapter.toJson(writer, value_.rate)
    writer.endObject()
  }
}
