/*
 * Converts JSON objects to and from TimeEntry values with Moshi, using delegate adapters built
 * once from the supplied Moshi instance. Reading walks the object's keys through a fixed name
 * table and keeps each value in a local variable. A bit mask records which defaulted parameters
 * were present, and that mask then picks either a direct constructor call or a cached reflective
 * call to the constructor that fills in defaults. Writing emits every property in a fixed order
 * under the same JSON names, with the date property written under "dateOrgTz".
 */
package com.obvedex.projects.infrastructure.data.model.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import org.threeten.bp.LocalDate

public class TimeEntryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TimeEntry>() {
  @Volatile
  private var constructorRef: Constructor<TimeEntry>? = null

  /**
   * Order matters: selectName returns the position of the matched key in this table, and the when
   * branches in fromJson rely on those positions (for example "dateOrgTz" is 5 and fills date). A
   * key not in the table gives -1.
   */
  private  val options: JsonReader.Options = JsonReader.Options.of("timeEntryId", "duration",
      "startMinutesFromMidnight", "description", "status", "dateOrgTz", "userName", "userId",
      "userAvatarColour", "contactId", "contactName", "contactAvatarColour", "projectId",
      "projectName", "projectStatus", "taskId", "taskName", "invoiceId")

  /**
   * Shared by every non-null String property. The ?: throw in fromJson turns a null result from it
   * into an unexpectedNull error.
   */
  private  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "timeEntryId")

  /**
   * Built for the primitive Int type and used only for duration, which must be present and
   * non-null.
   */
  private  val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "duration")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can come back as a
   * Kotlin null instead of failing.
   */
  private  val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "startMinutesFromMidnight")

  /**
   * Serves description and invoiceId, whose JSON nulls are kept as null.
   */
  private  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "description")

  /**
   * Moshi has no built-in LocalDate adapter, so creating this adapter fails unless the Moshi
   * instance was given one for org.threeten.bp.LocalDate.
   */
  private  val nullableLocalDateAdapter: JsonAdapter<LocalDate?> =
      moshi.adapter<LocalDate>(LocalDate::class.java, emptySet(), "date")

  /**
   * 31 is only the builder's starting capacity, which equals the length of
   * "GeneratedJsonAdapter(TimeEntry)".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TimeEntry").append(')')
  }

  /**
   * If a key repeats, the later value overwrites the earlier one. An explicit null on a non-null
   * property throws at once via unexpectedNull. A missing required property throws only after the
   * whole object has been read, via missingProperty.
   */
  override fun fromJson(reader: JsonReader): TimeEntry {
      var timeEntryId: String? = null
      var duration: Int? = null
      var startMinutesFromMidnight: Int? = null
      var description: String? = null
      var status: String? = null
      var date: LocalDate? = null
      var userName: String? = null
      var userId: String? = null
      var userAvatarColour: String? = null
      var contactId: String? = null
      var contactName: String? = null
      var contactAvatarColour: String? = null
      var projectId: String? = null
      var projectName: String? = null
      var projectStatus: String? = null
      var taskId: String? = null
      var taskName: String? = null
      var invoiceId: String? = null
      // -1 sets every bit. Reading startMinutesFromMidnight clears bit 2 (value 4), and reading
      // dateOrgTz clears bit 5 (value 32); these are the positions of those parameters in the
      // constructor. A bit still set later means "use this parameter's default".
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> timeEntryId = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("timeEntryId", "timeEntryId", reader)
              1 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                  "duration", reader)
              2 -> {
                  startMinutesFromMidnight = nullableIntAdapter.fromJson(reader)
                  mask0 = mask0 and 4.inv()
              }
              // description and invoiceId clear no mask bit, so their presence never affects which
              // constructor path is taken. When absent they stay null.
              3 -> description = nullableStringAdapter.fromJson(reader)
              4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                  "status", reader)
              5 -> {
                  date = nullableLocalDateAdapter.fromJson(reader)
                  mask0 = mask0 and 32.inv()
              }
              6 -> userName = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("userName", "userName", reader)
              7 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                  "userId", reader)
              8 -> userAvatarColour = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("userAvatarColour", "userAvatarColour", reader)
              9 -> contactId = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("contactId", "contactId", reader)
              10 -> contactName = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("contactName", "contactName", reader)
              11 -> contactAvatarColour = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("contactAvatarColour", "contactAvatarColour", reader)
              12 -> projectId = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("projectId", "projectId", reader)
              13 -> projectName = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("projectName", "projectName", reader)
              14 -> projectStatus = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("projectStatus", "projectStatus", reader)
              15 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId",
                  "taskId", reader)
              16 -> taskName = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("taskName", "taskName", reader)
              17 -> invoiceId = nullableStringAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // Skipping the value as well as the name leaves the reader at the next member,
                  // so the loop stays aligned on keys.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // 0xffffffdb is -1 with bits 2 and 5 cleared (-1 - 4 - 32 = -37). This branch therefore runs
      // only when both startMinutesFromMidnight and dateOrgTz appeared, even if their values were
      // null, so no default is needed and a plain constructor call is enough.
      if (mask0 == 0xffffffdb.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return TimeEntry(
              timeEntryId = timeEntryId ?: throw Util.missingProperty("timeEntryId",
                  "timeEntryId", reader),
              duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
              startMinutesFromMidnight = startMinutesFromMidnight,
              description = description,
              status = status ?: throw Util.missingProperty("status", "status", reader),
              date = date,
              userName = userName ?: throw Util.missingProperty("userName", "userName", reader),
              userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
              userAvatarColour = userAvatarColour ?: throw
                  Util.missingProperty("userAvatarColour", "userAvatarColour", reader),
              contactId = contactId ?: throw Util.missingProperty("contactId", "contactId", reader),
              contactName = contactName ?: throw Util.missingProperty("contactName", "contactName",
                  reader),
              contactAvatarColour = contactAvatarColour ?: throw
                  Util.missingProperty("contactAvatarColour", "contactAvatarColour", reader),
              projectId = projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
              projectName = projectName ?: throw Util.missingProperty("projectName", "projectName",
                  reader),
              projectStatus = projectStatus ?: throw
                  Util.missingProperty("projectStatus", "projectStatus", reader),
              taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
              taskName = taskName ?: throw Util.missingProperty("taskName", "taskName", reader),
              invoiceId = invoiceId
          )
      }
      // Reflectively invoke the synthetic defaults constructor marker, using a local cache
      val localConstructor: Constructor<TimeEntry> = this.constructorRef ?: TimeEntry::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType, String::class.java, String::class.java, LocalDate::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then come mask0 and null for the
      // DEFAULT_CONSTRUCTOR_MARKER slot, and the constructor substitutes a default for each set
      // bit. For example, a body with startMinutesFromMidnight but without dateOrgTz leaves mask0
      // at -5 (0xfffffffb), so only date gets its default. Required properties are checked again
      // here with the same missingProperty errors as the direct path.
      return localConstructor.newInstance(
          timeEntryId ?: throw Util.missingProperty("timeEntryId", "timeEntryId", reader),
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          startMinutesFromMidnight,
          description,
          status ?: throw Util.missingProperty("status", "status", reader),
          date,
          userName ?: throw Util.missingProperty("userName", "userName", reader),
          userId ?: throw Util.missingProperty("userId", "userId", reader),
          userAvatarColour ?: throw Util.missingProperty("userAvatarColour", "userAvatarColour",
              reader),
          contactId ?: throw Util.missingProperty("contactId", "contactId", reader),
          contactName ?: throw Util.missingProperty("contactName", "contactName", reader),
          contactAvatarColour ?: throw Util.missingProperty("contactAvatarColour",
              "contactAvatarColour", reader),
          projectId ?: throw Util.missingProperty("projectId", "projectId", reader),
          projectName ?: throw Util.missingProperty("projectName", "projectName", reader),
          projectStatus ?: throw Util.missingProperty("projectStatus", "projectStatus", reader),
          taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
          taskName ?: throw Util.missingProperty("taskName", "taskName", reader),
          invoiceId,
          mask0,
          null
      )
  }

  /**
   * A null TimeEntry is rejected with NullPointerException, so callers that must write null wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TimeEntry?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("timeEntryId")
      stringAdapter.toJson(writer, value_.timeEntryId)
      writer.name("duration")
      intAdapter.toJson(writer, value_.duration)
      writer.name("startMinutesFromMidnight")
      // Nullable properties are passed to their nullable adapters as they are, null included.
      nullableIntAdapter.toJson(writer, value_.startMinutesFromMidnight)
      writer.name("description")
      nullableStringAdapter.toJson(writer, value_.description)
      writer.name("status")
      stringAdapter.toJson(writer, value_.status)
      // The date property goes out under "dateOrgTz", the same key fromJson maps to date, so the
      // written JSON reads back into the same field.
      writer.name("dateOrgTz")
      nullableLocalDateAdapter.toJson(writer, value_.date)
      writer.name("userName")
      stringAdapter.toJson(writer, value_.userName)
      writer.name("userId")
      stringAdapter.toJson(writer, value_.userId)
      writer.name("userAvatarColour")
      stringAdapter.toJson(writer, value_.userAvatarColour)
      writer.name("contactId")
      stringAdapter.toJson(writer, value_.contactId)
      writer.name("contactName")
      stringAdapter.toJson(writer, value_.contactName)
      writer.name("contactAvatarColour")
      stringAdapter.toJson(writer, value_.contactAvatarColour)
      writer.name("projectId")
      stringAdapter.toJson(writer, value_.projectId)
      writer.name("projectName")
      stringAdapter.toJson(writer, value_.projectName)
      writer.name("projectStatus")
      stringAdapter.toJson(writer, value_.projectStatus)
      writer.name("taskId")
      stringAdapter.toJson(writer, value_.taskId)
      writer.name("taskName")
      stringAdapter.toJson(writer, value_.taskName)
      writer.name("invoiceId")
      nullableStringAdapter.toJson(writer, value_.invoiceId)
      writer.endObject()
  }
}
