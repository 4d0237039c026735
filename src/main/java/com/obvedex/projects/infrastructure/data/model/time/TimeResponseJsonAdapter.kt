/*
 * Converts TimeResponse to and from JSON with Moshi, delegating the "items" array to a
 * List<TimeEntry> adapter from the same Moshi instance. When reading, one mask bit records whether
 * "items" appeared. If it did not, the constructor that fills in defaults is called through a
 * cached reflective handle, so the declared empty-list default applies.
 */
package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TimeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeResponse>() {
  @Volatile
  private var constructorRef: Constructor<TimeResponse>? = null

  private  val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Types.newParameterizedType keeps the TimeEntry element type, which List::class.java alone
   * would lose to erasure.
   */
  private  val nullableListOfTimeEntryAdapter: JsonAdapter<List<TimeEntry>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimeEntry::class.java), emptySet(),
      "items")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TimeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TimeResponse {
      var items: List<TimeEntry>? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  items = nullableListOfTimeEntryAdapter.fromJson(reader)
                  mask0 = mask0 and 1.inv()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // 0xfffffffe is -1 with bit 0 cleared, meaning the key appeared, so {"items": null} yields
      // items = null. {} keeps mask0 at -1 and takes the reflective path, where the set bit 0
      // makes the constructor use its default.
      if (mask0 == 0xfffffffe.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return TimeResponse(
              items = items
          )
      }
      // Reflectively invoke the synthetic defaults constructor marker, using a local cache
      val localConstructor: Constructor<TimeResponse> = this.constructorRef ?:
          TimeResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          items,
          mask0,
          null
      )
  }

  /**
   * A null TimeResponse is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TimeResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("items")
      nullableListOfTimeEntryAdapter.toJson(writer, value_.items)
      writer.endObject()
  }
}
