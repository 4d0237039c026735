/*
 * Converts Invoice to and from a JSON object of sixteen fields; the JSON keys dateUtc and
 * dueDateUtc map to the date and dueDate properties. invoiceId, contactId, xeroDeepLink and status
 * must be present and non-null, projectId may be absent but not null, and the other fields accept
 * null. fromJson gathers values into locals and records in mask0 whether projectId was seen. It
 * then calls the Invoice constructor directly, or a reflective constructor that lets Invoice
 * supply projectId's default.
 */
package com.obvedex.projects.infrastructure.data.model.invoice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.obvedex.projects.infrastructure.data.model.Amount
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDate

public class InvoiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Invoice>() {
  /**
   * The position of each name is the index returned by selectName, and the when branches in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("invoiceId", "projectId",
      "contactId", "contactName", "avatarColour", "items", "number", "dateUtc", "dueDateUtc",
      "reference", "xeroDeepLink", "currency", "projectInvoiceTotal", "total", "status", "isDeposit")

  /**
   * Shared by the five non-null String fields; an explicit null read through it is rejected by the
   * caller, not by this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "invoiceId")

  /**
   * Shared by the five nullable String fields, which treat JSON null the same as an absent key.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contactName")

  private val nullableListOfInvoiceLineItemAdapter: JsonAdapter<List<InvoiceLineItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InvoiceLineItem::class.java),
      emptySet(), "items")

  private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(LocalDate::class.java,
      emptySet(), "date")

  private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter(Amount::class.java,
      emptySet(), "projectInvoiceTotal")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null instead of
   * failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isDeposit")

  /**
   * Holds the reflective defaults constructor once the first read without projectId has looked it
   * up. Volatile makes the stored value visible to other threads, and concurrent first lookups
   * just overwrite each other with the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Invoice>? = null

  public override fun fromJson(reader: JsonReader): Invoice {
    var invoiceId: String? = null
    var projectId: String? = null
    var contactId: String? = null
    var contactName: String? = null
    var avatarColour: String? = null
    var items: List<InvoiceLineItem>? = null
    var number: String? = null
    var date: LocalDate? = null
    var dueDate: LocalDate? = null
    var reference: String? = null
    var xeroDeepLink: String? = null
    var currency: String? = null
    var projectInvoiceTotal: Amount? = null
    var total: Amount? = null
    var status: String? = null
    var isDeposit: Boolean? = null
    // Bit mask of parameters with defaults that were present in the JSON (cleared bit = present)
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> invoiceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("invoiceId", "invoiceId", reader)
        1 -> {
          // Absence of projectId is allowed, but an explicit null still throws here.
          projectId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("projectId", "projectId", reader)
          // Clears bit 1 to mark projectId as present: -1 with bit 1 cleared equals 0xfffffffd, so
          // a JSON that contains projectId ends with mask0 at that value, and one without it keeps
          // mask0 at -1.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> contactId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contactId", "contactId", reader)
        3 -> contactName = nullableStringAdapter.fromJson(reader)
        4 -> avatarColour = nullableStringAdapter.fromJson(reader)
        5 -> items = nullableListOfInvoiceLineItemAdapter.fromJson(reader)
        6 -> number = nullableStringAdapter.fromJson(reader)
        7 -> date = nullableLocalDateAdapter.fromJson(reader)
        8 -> dueDate = nullableLocalDateAdapter.fromJson(reader)
        9 -> reference = nullableStringAdapter.fromJson(reader)
        10 -> xeroDeepLink = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("xeroDeepLink", "xeroDeepLink", reader)
        11 -> currency = nullableStringAdapter.fromJson(reader)
        12 -> projectInvoiceTotal = nullableAmountAdapter.fromJson(reader)
        13 -> total = nullableAmountAdapter.fromJson(reader)
        14 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        15 -> isDeposit = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only projectId changes mask0, so equality means projectId was read; the cast below relies on
    // this, because the read above never stores null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Invoice(
          invoiceId = invoiceId ?: throw Util.missingProperty("invoiceId", "invoiceId", reader),
          projectId = projectId as String,
          contactId = contactId ?: throw Util.missingProperty("contactId", "contactId", reader),
          contactName = contactName,
          avatarColour = avatarColour,
          items = items,
          number = number,
          date = date,
          dueDate = dueDate,
          reference = reference,
          xeroDeepLink = xeroDeepLink ?: throw Util.missingProperty("xeroDeepLink", "xeroDeepLink",
              reader),
          currency = currency,
          projectInvoiceTotal = projectInvoiceTotal,
          total = total,
          status = status ?: throw Util.missingProperty("status", "status", reader),
          isDeposit = isDeposit
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Invoice> = this.constructorRef ?:
          Invoice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, LocalDate::class.java, LocalDate::class.java, String::class.java,
          String::class.java, String::class.java, Amount::class.java, Amount::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's declared order, then mask0, whose still-set bit tells
      // the constructor to use projectId's default in place of the null passed, then a null
      // marker. The four required fields still throw if missing, and an exception from the
      // constructor is raised through newInstance.
      return localConstructor.newInstance(
          invoiceId ?: throw Util.missingProperty("invoiceId", "invoiceId", reader),
          projectId,
          contactId ?: throw Util.missingProperty("contactId", "contactId", reader),
          contactName,
          avatarColour,
          items,
          number,
          date,
          dueDate,
          reference,
          xeroDeepLink ?: throw Util.missingProperty("xeroDeepLink", "xeroDeepLink", reader),
          currency,
          projectInvoiceTotal,
          total,
          status ?: throw Util.missingProperty("status", "status", reader),
          isDeposit,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null is rejected rather than written. Keys are written in a fixed order under the JSON names,
   * including dateUtc and dueDateUtc, so the output can be read back by fromJson.
   */
  public override fun toJson(writer: JsonWriter, value_: Invoice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoiceId")
    stringAdapter.toJson(writer, value_.invoiceId)
    writer.name("projectId")
    stringAdapter.toJson(writer, value_.projectId)
    writer.name("contactId")
    stringAdapter.toJson(writer, value_.contactId)
    writer.name("contactName")
    nullableStringAdapter.toJson(writer, value_.contactName)
    writer.name("avatarColour")
    nullableStringAdapter.toJson(writer, value_.avatarColour)
    writer.name("items")
    nullableListOfInvoiceLineItemAdapter.toJson(writer, value_.items)
    writer.name("number")
    nullableStringAdapter.toJson(writer, value_.number)
    writer.name("dateUtc")
    nullableLocalDateAdapter.toJson(writer, value_.date)
    writer.name("dueDateUtc")
    nullableLocalDateAdapter.toJson(writer, value_.dueDate)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("xeroDeepLink")
    stringAdapter.toJson(writer, value_.xeroDeepLink)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("projectInvoiceTotal")
    nullableAmountAdapter.toJson(writer, value_.projectInvoiceTotal)
    writer.name("total")
    nullableAmountAdapter.toJson(writer, value_.total)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("isDeposit")
    nullableBooleanAdapter.toJson(writer, value_.isDeposit)
    writer.endObject()
  }

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Invoice").append(')') }
}
