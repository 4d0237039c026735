/*
 * Converts Contact to and from a JSON object, matching keys through a fixed options table and
 * handing values to string and list adapters taken from Moshi at construction. Reading gathers
 * fields into nullable locals and builds the Contact only after the object closes, so missing
 * required keys surface at the end. Writing puts the keys out in one fixed order.
 */
package com.obvedex.projects.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContactJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Contact>() {
  /**
   * Each key's index here is what selectName returns, so the when branches in fromJson rely on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contactId", "name", "firstName",
      "lastName", "emailAddress", "defaultCurrency", "taxType", "status", "avatarColour", "phones",
      "addresses")

  /**
   * Shared by contactId, name and status, whose JSON nulls fromJson rejects itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contactId")

  /**
   * Serves all six optional string fields, passing a JSON null through as a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  /**
   * The parameterized List type makes each array entry decode through Moshi's adapter for Phone.
   */
  private val nullableListOfPhoneAdapter: JsonAdapter<List<Phone>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Phone::class.java), emptySet(),
      "phones")

  private val nullableListOfAddressAdapter: JsonAdapter<List<Address>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(),
      "addresses")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Contact").append(')') }

  override fun fromJson(reader: JsonReader): Contact {
    var contactId: String? = null
    var name: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var emailAddress: String? = null
    var defaultCurrency: String? = null
    var taxType: String? = null
    var status: String? = null
    var avatarColour: String? = null
    var phones: List<Phone>? = null
    var addresses: List<Address>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, a key such as extra that is not in options gives -1 and is skipped with its
      // value, while a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit null here fails at once with the current path, before the rest of the object
        // is read.
        0 -> contactId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'contactId' was null at ${reader.path}")
        1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        2 -> firstName = nullableStringAdapter.fromJson(reader)
        3 -> lastName = nullableStringAdapter.fromJson(reader)
        4 -> emailAddress = nullableStringAdapter.fromJson(reader)
        5 -> defaultCurrency = nullableStringAdapter.fromJson(reader)
        6 -> taxType = nullableStringAdapter.fromJson(reader)
        7 -> status = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'status' was null at ${reader.path}")
        8 -> avatarColour = nullableStringAdapter.fromJson(reader)
        9 -> phones = nullableListOfPhoneAdapter.fromJson(reader)
        10 -> addresses = nullableListOfAddressAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys never seen in the object throw here; for example, {"name":"A","status":"x"}
    // fails on contactId. Optional fields pass through unchanged, so an absent key and a JSON null
    // both end up null.
    return Contact(
        contactId = contactId ?: throw JsonDataException(
            "Required property 'contactId' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        firstName = firstName,
        lastName = lastName,
        emailAddress = emailAddress,
        defaultCurrency = defaultCurrency,
        taxType = taxType,
        status = status ?: throw JsonDataException(
            "Required property 'status' missing at ${reader.path}"),
        avatarColour = avatarColour,
        phones = phones,
        addresses = addresses
    )
  }

  override fun toJson(writer: JsonWriter, value_: Contact?) {
    // Null is rejected rather than written, so callers who need null output must use a nullSafe
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in options order; null optional values are handed to the writer, which
    // drops them unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("contactId")
    stringAdapter.toJson(writer, value_.contactId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, value_.emailAddress)
    writer.name("defaultCurrency")
    nullableStringAdapter.toJson(writer, value_.defaultCurrency)
    writer.name("taxType")
    nullableStringAdapter.toJson(writer, value_.taxType)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("avatarColour")
    nullableStringAdapter.toJson(writer, value_.avatarColour)
    writer.name("phones")
    nullableListOfPhoneAdapter.toJson(writer, value_.phones)
    writer.name("addresses")
    nullableListOfAddressAdapter.toJson(writer, value_.addresses)
    writer.endObject()
  }
}
