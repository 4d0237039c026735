/*
 * Maps AddContactRequest to and from JSON, using a non-null String adapter for "name" and a
 * nullable one for the other three keys. Reading accepts the keys in any order and skips unknown
 * ones. The name must appear and be non-null, and each optional field stays null when absent or
 * null. Writing emits all four keys in a fixed order and passes null optionals to the nullable
 * adapter.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.JsonDataException

class AddContactRequestJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<AddContactRequest>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("name", "emailaddress", "firstname", "lastname")

  /**
   * Its fromJson result is nullable in Kotlin, so each read below adds its own null check.
   */
  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "emailAddress")

  override fun fromJson(reader: com.squareup.moshi.JsonReader): AddContactRequest {
    var name: String? = null
    var emailAddress: String? = null
    var firstName: String? = null
    var lastName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // {"name": null} fails here with the current path, while a missing name fails later,
          // when the object is built.
          name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        }
        // An absent e-mail and a JSON null e-mail both end as null, so the two cases cannot be
        // told apart afterwards.
        1 -> emailAddress = nullableStringAdapter.fromJson(reader)
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> lastName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddContactRequest(
      name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        emailAddress = emailAddress,
        firstName = firstName,
        lastName = lastName
    )
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: AddContactRequest?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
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

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AddContactRequest").append(')') }
}
