/*
 * Converts between JSON objects and Contact values using Moshi's streaming reader and writer.
 * fromJson walks the object once and maps each name to an index through the options table. It
 * keeps each decoded value in a local and builds the Contact only after the object closes, failing
 * if contactId, name or status never arrived. toJson writes all eleven keys in a fixed order
 * through the same adapters. The Phone and Address lists are handed to adapters looked up from the
 * Moshi instance.
 */
package com.obvedex.projects.infrastructure.data.model.contacts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ContactJsonAdapter(moshi: Moshi) : JsonAdapter<Contact>() {
    /**
     * selectName returns the position in this list, so the order must match the when branches
     * below; for example, "status" is index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactId", "name", "firstName", "lastName", "emailAddress", "defaultCurrency", "taxType", "status", "avatarColour", "phones", "addresses")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "contactId")

    /**
     * Same String type as stringAdapter, but its results may be null; it serves the optional text
     * fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "firstName")

    /**
     * A missing or null phones key leaves phones null rather than empty.
     */
    private val nullableListOfPhoneAdapter: JsonAdapter<List<Phone>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Phone::class.java), emptySet(), "phones")

    private val nullableListOfAddressAdapter: JsonAdapter<List<Address>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(), "addresses")

    override fun fromJson(reader: JsonReader): Contact {
        // Locals start as null so that an absent key can be detected after the loop; a repeated
        // key simply overwrites the earlier value.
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
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws here, while a key that is
                // absent altogether is caught later by missingProperty.
                0 -> contactId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contactId", "contactId", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                4 -> emailAddress = nullableStringAdapter.fromJson(reader)
                5 -> defaultCurrency = nullableStringAdapter.fromJson(reader)
                6 -> taxType = nullableStringAdapter.fromJson(reader)
                7 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                8 -> avatarColour = nullableStringAdapter.fromJson(reader)
                9 -> phones = nullableListOfPhoneAdapter.fromJson(reader)
                10 -> addresses = nullableListOfAddressAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, so an unknown key holding a nested
                    // object or array is passed over in one step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in the order contactId, name, status, so an object lacking
        // both name and status reports name.
        return Contact(
            contactId = contactId ?: throw missingProperty("contactId", "contactId", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            firstName = firstName,
            lastName = lastName,
            emailAddress = emailAddress,
            defaultCurrency = defaultCurrency,
            taxType = taxType,
            status = status ?: throw missingProperty("status", "status", reader),
            avatarColour = avatarColour,
            phones = phones,
            addresses = addresses,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Contact?) {
        if (value_ == null) {
            // Null fields inside the Contact go to the nullable adapters, and whether their keys
            // appear in the output depends on the writer's serializeNulls setting.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    /**
     * 29 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 7 for "Contact" and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Contact").append(')')
    }
}
