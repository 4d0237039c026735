/*
 * Converts GeoFenceParams to and from a JSON object with twelve keys: eight strings, three doubles
 * and one boolean. Reading matches each key against a fixed options table and decodes its value
 * with one of three shared Moshi adapters. Each value is held in a nullable local until the object
 * closes, and only then is the constructor called. Writing emits the same twelve keys in the same
 * order, so fromJson can read back what toJson writes. Every key is required and may not be null,
 * while unknown keys are skipped.
 */
package com.obvedex.projects.infrastructure.data.model.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeoFenceParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoFenceParams>() {
  /**
   * selectName returns a name's index in this list, or -1 if it is not listed, so the order here
   * must match the numbered branches 0 to 11 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "projectId", "projectName",
      "projectContactName", "projectAvatarColor", "locationLabel", "shortAddress", "address",
      "latitude", "longitude", "radiusMetres", "isUsed")

  /**
   * One String adapter serves all eight string properties, and "id" is only the name passed with
   * the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * This one adapter also decodes longitude and radiusMetres, not just latitude.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "latitude")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isUsed")

  override fun toString(): String = buildString(capacity = 36) {
      append("GeneratedJsonAdapter(").append("GeoFenceParams").append(')') }

  /**
   * A null local means the key has not been seen yet, and that is how a missing key is told apart
   * from one that is present. If a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): GeoFenceParams {
    var id: String? = null
    var projectId: String? = null
    var projectName: String? = null
    var projectContactName: String? = null
    var projectAvatarColor: String? = null
    var locationLabel: String? = null
    var shortAddress: String? = null
    var address: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var radiusMetres: Double? = null
    var isUsed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails right away. For example, {"id":null} throws unexpectedNull
        // for id before any later key is read.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
            "projectId", reader)
        2 -> projectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectName",
            "projectName", reader)
        3 -> projectContactName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "projectContactName", "projectContactName", reader)
        4 -> projectAvatarColor = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("projectAvatarColor", "projectAvatarColor", reader)
        5 -> locationLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationLabel",
            "locationLabel", reader)
        6 -> shortAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortAddress",
            "shortAddress", reader)
        7 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        8 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        9 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        10 -> radiusMetres = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radiusMetres",
            "radiusMetres", reader)
        11 -> isUsed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUsed",
            "isUsed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is left unconsumed by selectName, so both the name and its value
          // must be skipped. Otherwise the unknown value would be read as the next name.
          reader.skipValue()
        }
      }
    }
    // Missing keys are reported only after the whole object has been consumed, and the checks run
    // in constructor order, starting with id.
    reader.endObject()
    return GeoFenceParams(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
        projectName = projectName ?: throw Util.missingProperty("projectName", "projectName",
            reader),
        projectContactName = projectContactName ?: throw
            Util.missingProperty("projectContactName", "projectContactName", reader),
        projectAvatarColor = projectAvatarColor ?: throw
            Util.missingProperty("projectAvatarColor", "projectAvatarColor", reader),
        locationLabel = locationLabel ?: throw Util.missingProperty("locationLabel", "locationLabel",
            reader),
        shortAddress = shortAddress ?: throw Util.missingProperty("shortAddress", "shortAddress",
            reader),
        address = address ?: throw Util.missingProperty("address", "address", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        radiusMetres = radiusMetres ?: throw Util.missingProperty("radiusMetres", "radiusMetres",
            reader),
        isUsed = isUsed ?: throw Util.missingProperty("isUsed", "isUsed", reader)
    )
  }

  /**
   * Rejects a null value instead of writing JSON null, so callers that need nulls must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: GeoFenceParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("projectId")
    stringAdapter.toJson(writer, value_.projectId)
    writer.name("projectName")
    stringAdapter.toJson(writer, value_.projectName)
    writer.name("projectContactName")
    stringAdapter.toJson(writer, value_.projectContactName)
    writer.name("projectAvatarColor")
    stringAdapter.toJson(writer, value_.projectAvatarColor)
    writer.name("locationLabel")
    stringAdapter.toJson(writer, value_.locationLabel)
    writer.name("shortAddress")
    stringAdapter.toJson(writer, value_.shortAddress)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("latitude")
    // Moshi's JsonWriter refuses NaN or infinite doubles unless it is lenient, so non-finite
    // coordinates or radius fail here.
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("radiusMetres")
    doubleAdapter.toJson(writer, value_.radiusMetres)
    writer.name("isUsed")
    booleanAdapter.toJson(writer, value_.isUsed)
    writer.endObject()
  }
}
