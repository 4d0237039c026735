/*
 * Converts JSON objects to and from Project using Moshi's streaming reader and writer. fromJson
 * walks the object's keys once, matches each key against options by index and stores the value in
 * a local, skipping keys it does not know. Required strings and ints reject both an explicit null
 * and an absent key, while the amount, date and some string fields accept null. After the loop, a
 * bit mask recording which defaulted properties were present chooses between the primary
 * constructor and a defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson writes every property back under the same key names, storing deadline as
 * deadlineOrgTz.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.obvedex.projects.infrastructure.data.model.Amount
import org.threeten.bp.LocalDateTime
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProjectJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Project>() {
  /**
   * Order matters here: selectName returns a key's position in this list, and the when in fromJson
   * maps those positions to properties. A new key must therefore be appended here and handled
   * under the same index. The key deadlineOrgTz, at index 19, fills the deadline property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("projectId", "contactId", "contactName", "name",
      "contactStatus", "currencyCode", "contactAvatarColour", "totalActuals", "minutesLogged",
      "minutesToBeInvoiced", "taskAmountToBeInvoiced", "taskAmountInvoiced", "taskAmountTotal",
      "expenseAmountToBeInvoiced", "expenseAmountInvoiced", "expenseAmountTotal",
      "estimateAmountInvoiced", "estimateAmount", "estimateAmountType", "deadlineOrgTz", "status",
      "depositValue", "depositAppliedValue", "creditNoteAmount", "visibility", "assignedUserIds")

  /**
   * Each delegate adapter is fetched from moshi once, at construction, and reused for every
   * property of its type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "projectId")

  /**
   * The nullable type lets fromJson assign the result for Amount properties without a null check,
   * so a JSON null is stored as null.
   */
  private val nullableAmountAdapter: JsonAdapter<Amount?> = moshi.adapter<Amount>(Amount::class.java, emptySet(),
      "totalActuals")

  /**
   * Both minute counters share this adapter; the elvis throws in fromJson cover a null result for
   * either of them.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "minutesLogged")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(),
      "estimateAmountType")

  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter<LocalDateTime>(LocalDateTime::class.java, emptySet(),
      "deadline")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "assignedUserIds")

  @Volatile
  private var constructorRef: Constructor<Project>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Project)"

  override fun fromJson(reader: JsonReader): Project {
    var projectId: String? = null
    var contactId: String? = null
    var contactName: String? = null
    var name: String? = null
    var contactStatus: String? = null
    var currencyCode: String? = null
    var contactAvatarColour: String? = null
    var totalActuals: Amount? = null
    var minutesLogged: Int? = null
    var minutesToBeInvoiced: Int? = null
    var taskAmountToBeInvoiced: Amount? = null
    var taskAmountInvoiced: Amount? = null
    var taskAmountTotal: Amount? = null
    var expenseAmountToBeInvoiced: Amount? = null
    var expenseAmountInvoiced: Amount? = null
    var expenseAmountTotal: Amount? = null
    var estimateAmountInvoiced: Amount? = null
    var estimateAmount: Amount? = null
    var estimateAmountType: String? = null
    var deadline: LocalDateTime? = null
    var status: String? = null
    var depositValue: Amount? = null
    var depositAppliedValue: Amount? = null
    var creditNoteAmount: Amount? = null
    var visibility: String? = null
    var assignedUserIds: List<String>? = null
    // Every bit starts set. Only indices 21, 22, 23 and 25 clear their bit, each when its key is
    // read, so the final value shows which of those four keys appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key that is not listed; a
      // repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its whole value, nested objects included, so
          // extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        // For required string fields, an explicit JSON null throws unexpectedNull here, while an
        // absent key is caught later by missingProperty.
        0 -> projectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId", "projectId",
            reader)
        1 -> contactId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactId", "contactId", reader)
        2 -> contactName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactName", "contactName",
            reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        4 -> contactStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactStatus",
            "contactStatus", reader)
        5 -> currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode", "currencyCode",
            reader)
        6 -> contactAvatarColour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactAvatarColour",
            "contactAvatarColour", reader)
        // Nullable fields keep whatever the adapter returns, so a JSON null and a missing key both
        // leave the field null.
        7 -> totalActuals = nullableAmountAdapter.fromJson(reader)
        8 -> minutesLogged = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutesLogged", "minutesLogged",
            reader)
        9 -> minutesToBeInvoiced = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutesToBeInvoiced",
            "minutesToBeInvoiced", reader)
        10 -> taskAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
        11 -> taskAmountInvoiced = nullableAmountAdapter.fromJson(reader)
        12 -> taskAmountTotal = nullableAmountAdapter.fromJson(reader)
        13 -> expenseAmountToBeInvoiced = nullableAmountAdapter.fromJson(reader)
        14 -> expenseAmountInvoiced = nullableAmountAdapter.fromJson(reader)
        15 -> expenseAmountTotal = nullableAmountAdapter.fromJson(reader)
        16 -> estimateAmountInvoiced = nullableAmountAdapter.fromJson(reader)
        17 -> estimateAmount = nullableAmountAdapter.fromJson(reader)
        18 -> estimateAmountType = nullableStringAdapter.fromJson(reader)
        19 -> deadline = nullableLocalDateTimeAdapter.fromJson(reader)
        20 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        21 -> {
          // Clearing bit 21 tells the constructor call below that depositValue was supplied, even
          // when its value is null, so no default replaces it.
          depositValue = nullableAmountAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and -2097153
        }
        22 -> {
          depositAppliedValue = nullableAmountAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and -4194305
        }
        23 -> {
          creditNoteAmount = nullableAmountAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 23).inv()
          mask0 = mask0 and -8388609
        }
        24 -> visibility = nullableStringAdapter.fromJson(reader)
        25 -> {
          // assignedUserIds may be absent, in which case its default is used, but an explicit null
          // here is rejected.
          assignedUserIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assignedUserIds",
              "assignedUserIds", reader)
          // $mask = $mask and (1 shl 25).inv()
          mask0 = mask0 and -33554433
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -48234497 is -1 with bits 21, 22, 23 and 25 cleared (-1 - 2097152 - 4194304 - 8388608 -
    // 33554432). It matches only when all four defaulted keys appeared, so every argument is known
    // and the primary constructor can be called directly.
    if (mask0 == -48234497) {
      // The cast only narrows the type: assignedUserIds is non-null here, because bit 25 is
      // cleared only after a non-null read.
      @Suppress("UNCHECKED_CAST")
      return Project(
        projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
        contactId = contactId ?: throw Util.missingProperty("contactId", "contactId", reader),
        contactName = contactName ?: throw Util.missingProperty("contactName", "contactName", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        contactStatus = contactStatus ?: throw Util.missingProperty("contactStatus", "contactStatus", reader),
        currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
        contactAvatarColour = contactAvatarColour ?: throw Util.missingProperty("contactAvatarColour",
            "contactAvatarColour", reader),
        totalActuals = totalActuals,
        minutesLogged = minutesLogged ?: throw Util.missingProperty("minutesLogged", "minutesLogged", reader),
        minutesToBeInvoiced = minutesToBeInvoiced ?: throw Util.missingProperty("minutesToBeInvoiced",
            "minutesToBeInvoiced", reader),
        taskAmountToBeInvoiced = taskAmountToBeInvoiced,
        taskAmountInvoiced = taskAmountInvoiced,
        taskAmountTotal = taskAmountTotal,
        expenseAmountToBeInvoiced = expenseAmountToBeInvoiced,
        expenseAmountInvoiced = expenseAmountInvoiced,
        expenseAmountTotal = expenseAmountTotal,
        estimateAmountInvoiced = estimateAmountInvoiced,
        estimateAmount = estimateAmount,
        estimateAmountType = estimateAmountType,
        deadline = deadline,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        depositValue = depositValue,
        depositAppliedValue = depositAppliedValue,
        creditNoteAmount = creditNoteAmount,
        visibility = visibility,
        assignedUserIds = assignedUserIds as List<String>
      )
    } else {
      // When any of the four keys is missing, Kotlin's synthetic constructor is used. It takes
      // every parameter, then the mask and a marker, and applies the declared default for each
      // defaulted parameter whose bit is still set.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Project> = this.constructorRef ?:
          Project::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Amount::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Amount::class.java, Amount::class.java, Amount::class.java, Amount::class.java,
          Amount::class.java, Amount::class.java, Amount::class.java, Amount::class.java,
          String::class.java, LocalDateTime::class.java, String::class.java, Amount::class.java,
          Amount::class.java, Amount::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching the constructor lets later calls skip the reflective lookup.
        this.constructorRef = it
      }
      // Arguments must follow the parameter order of the lookup above. A null passed at a
      // defaulted position whose bit is still set is replaced by the default, and the final null
      // fills the marker slot. Missing required fields still throw missingProperty before the
      // call.
      return localConstructor.newInstance(
          projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
          contactId ?: throw Util.missingProperty("contactId", "contactId", reader),
          contactName ?: throw Util.missingProperty("contactName", "contactName", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          contactStatus ?: throw Util.missingProperty("contactStatus", "contactStatus", reader),
          currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
          contactAvatarColour ?: throw Util.missingProperty("contactAvatarColour", "contactAvatarColour", reader),
          totalActuals,
          minutesLogged ?: throw Util.missingProperty("minutesLogged", "minutesLogged", reader),
          minutesToBeInvoiced ?: throw Util.missingProperty("minutesToBeInvoiced", "minutesToBeInvoiced", reader),
          taskAmountToBeInvoiced,
          taskAmountInvoiced,
          taskAmountTotal,
          expenseAmountToBeInvoiced,
          expenseAmountInvoiced,
          expenseAmountTotal,
          estimateAmountInvoiced,
          estimateAmount,
          estimateAmountType,
          deadline,
          status ?: throw Util.missingProperty("status", "status", reader),
          depositValue,
          depositAppliedValue,
          creditNoteAmount,
          visibility,
          assignedUserIds,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 26 properties in the same key order as options.
   */
  override fun toJson(writer: JsonWriter, value_: Project?) {
    if (value_ == null) {
      // This adapter rejects a null Project itself, so nullable output needs the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("projectId")
    stringAdapter.toJson(writer, value_.projectId)
    writer.name("contactId")
    stringAdapter.toJson(writer, value_.contactId)
    writer.name("contactName")
    stringAdapter.toJson(writer, value_.contactName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("contactStatus")
    stringAdapter.toJson(writer, value_.contactStatus)
    writer.name("currencyCode")
    stringAdapter.toJson(writer, value_.currencyCode)
    writer.name("contactAvatarColour")
    stringAdapter.toJson(writer, value_.contactAvatarColour)
    writer.name("totalActuals")
    // Null amounts are handed to the writer, and the writer's serializeNulls setting decides
    // whether they appear in the output as null or are dropped.
    nullableAmountAdapter.toJson(writer, value_.totalActuals)
    writer.name("minutesLogged")
    intAdapter.toJson(writer, value_.minutesLogged)
    writer.name("minutesToBeInvoiced")
    intAdapter.toJson(writer, value_.minutesToBeInvoiced)
    writer.name("taskAmountToBeInvoiced")
    nullableAmountAdapter.toJson(writer, value_.taskAmountToBeInvoiced)
    writer.name("taskAmountInvoiced")
    nullableAmountAdapter.toJson(writer, value_.taskAmountInvoiced)
    writer.name("taskAmountTotal")
    nullableAmountAdapter.toJson(writer, value_.taskAmountTotal)
    writer.name("expenseAmountToBeInvoiced")
    nullableAmountAdapter.toJson(writer, value_.expenseAmountToBeInvoiced)
    writer.name("expenseAmountInvoiced")
    nullableAmountAdapter.toJson(writer, value_.expenseAmountInvoiced)
    writer.name("expenseAmountTotal")
    nullableAmountAdapter.toJson(writer, value_.expenseAmountTotal)
    writer.name("estimateAmountInvoiced")
    nullableAmountAdapter.toJson(writer, value_.estimateAmountInvoiced)
    writer.name("estimateAmount")
    nullableAmountAdapter.toJson(writer, value_.estimateAmount)
    writer.name("estimateAmountType")
    nullableStringAdapter.toJson(writer, value_.estimateAmountType)
    // deadline is written under deadlineOrgTz, the key fromJson reads it from, so a round trip
    // keeps the value.
    writer.name("deadlineOrgTz")
    nullableLocalDateTimeAdapter.toJson(writer, value_.deadline)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("depositValue")
    nullableAmountAdapter.toJson(writer, value_.depositValue)
    writer.name("depositAppliedValue")
    nullableAmountAdapter.toJson(writer, value_.depositAppliedValue)
    writer.name("creditNoteAmount")
    nullableAmountAdapter.toJson(writer, value_.creditNoteAmount)
    writer.name("visibility")
    nullableStringAdapter.toJson(writer, value_.visibility)
    writer.name("assignedUserIds")
    listOfStringAdapter.toJson(writer, value_.assignedUserIds)
    writer.endObject()
  }
}
