/*
 * Reads and writes CreditNote as a JSON object through Moshi. fromJson scans the keys in any order
 * and skips unknown ones. It holds each value in a nullable local until the object closes, then
 * builds the CreditNote, throwing JsonDataException for any required property that never arrived.
 * toJson writes all nine keys in one fixed order and writes JSON null for absent optional values.
 * LocalDate and Amount are converted by adapters that the Moshi instance must supply.
 */
package com.obvedex.projects.model.creditnotes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.obvedex.projects.model.Amount
import org.threeten.bp.LocalDate

class CreditNoteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreditNote>() {
  /**
   * Positions 0 to 8 are the indices that selectName returns and must stay aligned with the when
   * branches; for example the key dateOrgTz yields 4 and fills date.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("creditNoteId", "projectId",
      "contactId", "number", "dateOrgTz", "status", "xeroDeepLink", "projectCreditNoteTotal",
      "type")

  /**
   * Shared by all six required string properties; a null it returns is turned into an error by
   * each caller.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "creditNoteId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "number")

  private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "date")

  private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java,
      emptySet(), "projectCreditNoteTotal")

  override fun fromJson(reader: JsonReader): CreditNote {
    var creditNoteId: String? = null
    var projectId: String? = null
    var contactId: String? = null
    var number: String? = null
    var date: LocalDate? = null
    var status: String? = null
    var xeroDeepLink: String? = null
    var projectCreditNoteTotal: Amount? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here with a Non-null value error, while
          // an absent key fails only after endObject with a Required property error.
          creditNoteId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'creditNoteId' was null at ${reader.path}")
        }
        1 -> {
          projectId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'projectId' was null at ${reader.path}")
        }
        2 -> {
          contactId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'contactId' was null at ${reader.path}")
        }
        3 -> {
          number = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          // A JSON null for dateOrgTz leaves date null, the same result as a missing key.
          date = nullableLocalDateAdapter.fromJson(reader)
        }
        5 -> {
          status = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'status' was null at ${reader.path}")
        }
        6 -> {
          xeroDeepLink = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'xeroDeepLink' was null at ${reader.path}")
        }
        7 -> {
          projectCreditNoteTotal = nullableAmountAdapter.fromJson(reader)
        }
        8 -> {
          type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'type' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value, including nested objects, are consumed so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys are not rejected: a later occurrence overwrote the earlier value, so the last
    // one wins here.
    return CreditNote(
        creditNoteId = creditNoteId ?: throw JsonDataException(
            "Required property 'creditNoteId' missing at ${reader.path}"),
        projectId = projectId ?: throw JsonDataException(
            "Required property 'projectId' missing at ${reader.path}"),
        contactId = contactId ?: throw JsonDataException(
            "Required property 'contactId' missing at ${reader.path}"),
        number = number,
        date = date,
        status = status ?: throw JsonDataException(
            "Required property 'status' missing at ${reader.path}"),
        xeroDeepLink = xeroDeepLink ?: throw JsonDataException(
            "Required property 'xeroDeepLink' missing at ${reader.path}"),
        projectCreditNoteTotal = projectCreditNoteTotal,
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"))
  }

  override fun toJson(writer: JsonWriter, value: CreditNote?) {
    // Null top-level values are refused; a null CreditNote can be written only through the
    // nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("creditNoteId")
    stringAdapter.toJson(writer, value.creditNoteId)
    writer.name("projectId")
    stringAdapter.toJson(writer, value.projectId)
    writer.name("contactId")
    stringAdapter.toJson(writer, value.contactId)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value.number)
    // The property date goes out under the key dateOrgTz, so reading this output back fills the
    // same field.
    writer.name("dateOrgTz")
    nullableLocalDateAdapter.toJson(writer, value.date)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("xeroDeepLink")
    stringAdapter.toJson(writer, value.xeroDeepLink)
    writer.name("projectCreditNoteTotal")
    nullableAmountAdapter.toJson(writer, value.projectCreditNoteTotal)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreditNote)"
}
