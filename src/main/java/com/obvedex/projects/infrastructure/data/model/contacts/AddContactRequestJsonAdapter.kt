/*
 * Converts AddContactRequest to and from JSON for Moshi, using two String adapters obtained from
 * the Moshi instance at construction. Reading matches each key against a fixed option table, holds
 * the values in local variables and builds the request once the object closes. Writing emits all
 * four keys in a fixed order. The same key strings tie the option table, fromJson and toJson
 * together.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class AddContactRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddContactRequest>() {
  /**
   * Key order fixes the indexes selectName returns, so 0 is name and 3 is lastname; any reordering
   * must be mirrored in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "emailaddress",
      "firstname", "lastname")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "emailAddress")

  override fun fromJson(reader: JsonReader): AddContactRequest {
    var name: String? = null
    var emailAddress: String? = null
    var firstName: String? = null
    var lastName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for name fails at once, while a repeated key simply overwrites the
        // earlier value.
        0 -> name  = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        1 -> emailAddress  = nullableStringAdapter.fromJson(reader)
        2 -> firstName  = nullableStringAdapter.fromJson(reader)
        3 -> lastName  = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent name is only detected here, after the whole object is read; absent optional keys
    // stay null.
    return AddContactRequest(
        name = name ?: throw missingProperty("name", "name", reader),
        emailAddress = emailAddress,
        firstName = firstName,
        lastName = lastName
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddContactRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("emailaddress")
    nullableStringAdapter.toJson(writer, value_.emailAddress)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.endObject()
  }

  /**
   * The capacity of 39 is the exact length of GeneratedJsonAdapter(AddContactRequest).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AddContactRequest").append(')') }
}
