/*
 * Converts between JSON objects and ProjectsOrg values with Moshi. fromJson reads the keys in one
 * pass, matches each against the options table and reads its value through a String or Boolean
 * adapter. It rejects a JSON null for any non-nullable property. A bit mask records which of eight
 * tracked properties arrived. If all eight arrived, the ordinary constructor is called; otherwise
 * the synthetic defaults constructor is found by reflection, cached in constructorRef and given
 * the mask. toJson writes all sixteen keys back in the same fixed order.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class ProjectsOrgJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectsOrg>() {
  /**
   * The key order fixes the index selectName returns: orgType is 0 and setupStatusCode is 15. The
   * when branches in fromJson rely on this order, so inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orgType", "defaultCurrencyId",
      "role", "roleType", "isTrial", "isPractice", "sourceKey", "versionCode", "isOffline",
      "timeZone", "region", "shortCode", "organisationId", "name", "statusCode", "setupStatusCode")

  /**
   * Serves the non-nullable String properties. fromJson throws by itself when this adapter yields
   * null, because the lookup carries no Kotlin nullability guarantee.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "orgType")

  /**
   * Comes from the same String lookup as stringAdapter; only the declared type differs. role,
   * statusCode and setupStatusCode therefore accept JSON null without a check.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(),
      "role")

  /**
   * Uses the primitive boolean class for isTrial, isPractice and isOffline.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isTrial")

  @Volatile
  private var constructorRef: Constructor<ProjectsOrg>? = null

  /**
   * Capacity 33 is the exact length of the result: 21 prefix characters, 11 for ProjectsOrg and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProjectsOrg").append(')')
  }

  /**
   * Returns a fully built ProjectsOrg or throws. A JSON null for a non-nullable property fails as
   * soon as it is read, and a required key that never appears fails after endObject. If a key
   * repeats, the later value overwrites the earlier one and clears the same mask bit again.
   */
  public override fun fromJson(reader: JsonReader): ProjectsOrg {
      var orgType: String? = null
      var defaultCurrencyId: String? = null
      var role: String? = null
      var roleType: String? = null
      // Booleans start as false, not null, because the reflective path passes them to primitive
      // boolean parameters, where null would fail. The mask tells that constructor to ignore this
      // placeholder.
      var isTrial: Boolean? = false
      var isPractice: Boolean? = false
      var sourceKey: String? = null
      var versionCode: String? = null
      var isOffline: Boolean? = false
      // timeZone through name have no mask bit: only the missingProperty calls at the end check
      // that they are present.
      var timeZone: String? = null
      var region: String? = null
      var shortCode: String? = null
      var organisationId: String? = null
      var name: String? = null
      var statusCode: String? = null
      var setupStatusCode: String? = null
      // A cleared bit marks a defaulted parameter that was present in the JSON
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName returns the key's index within options, or -1 for a key not listed.
          when (reader.selectName(options)) {
              -1 -> {
                  // An unknown key is skipped together with its whole value, nested content
                  // included, so extra fields do not break parsing.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  orgType = stringAdapter.fromJson(reader)
                  if (orgType == null) {
                      throw Util.unexpectedNull("orgType", "orgType", reader)
                  }
                  // Clears bit 0. Each tracked property clears its own bit: orgType 0,
                  // defaultCurrencyId 1, roleType 3, and so on up to isOffline at bit 8.
                  mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 -> {
                  defaultCurrencyId = stringAdapter.fromJson(reader)
                  if (defaultCurrencyId == null) {
                      throw Util.unexpectedNull("defaultCurrencyId", "defaultCurrencyId", reader)
                  }
                  mask0 = mask0 and 0xfffffffd.toInt()
              }
              // role is nullable and clears no bit, so this loop never clears bit 2.
              2 -> role = nullableStringAdapter.fromJson(reader)
              3 -> {
                  roleType = stringAdapter.fromJson(reader)
                  if (roleType == null) {
                      throw Util.unexpectedNull("roleType", "roleType", reader)
                  }
                  mask0 = mask0 and 0xfffffff7.toInt()
              }
              4 -> {
                  isTrial = booleanAdapter.fromJson(reader)
                  if (isTrial == null) {
                      throw Util.unexpectedNull("isTrial", "isTrial", reader)
                  }
                  mask0 = mask0 and 0xffffffef.toInt()
              }
              5 -> {
                  isPractice = booleanAdapter.fromJson(reader)
                  if (isPractice == null) {
                      throw Util.unexpectedNull("isPractice", "isPractice", reader)
                  }
                  mask0 = mask0 and 0xffffffdf.toInt()
              }
              6 -> {
                  sourceKey = stringAdapter.fromJson(reader)
                  if (sourceKey == null) {
                      throw Util.unexpectedNull("sourceKey", "sourceKey", reader)
                  }
                  mask0 = mask0 and 0xffffffbf.toInt()
              }
              7 -> {
                  versionCode = stringAdapter.fromJson(reader)
                  if (versionCode == null) {
                      throw Util.unexpectedNull("versionCode", "versionCode", reader)
                  }
                  mask0 = mask0 and 0xffffff7f.toInt()
              }
              8 -> {
                  isOffline = booleanAdapter.fromJson(reader)
                  if (isOffline == null) {
                      throw Util.unexpectedNull("isOffline", "isOffline", reader)
                  }
                  mask0 = mask0 and 0xfffffeff.toInt()
              }
              9 -> {
                  timeZone = stringAdapter.fromJson(reader)
                  if (timeZone == null) {
                      throw Util.unexpectedNull("timeZone", "timeZone", reader)
                  }
              }
              10 -> {
                  region = stringAdapter.fromJson(reader)
                  if (region == null) {
                      throw Util.unexpectedNull("region", "region", reader)
                  }
              }
              11 -> {
                  shortCode = stringAdapter.fromJson(reader)
                  if (shortCode == null) {
                      throw Util.unexpectedNull("shortCode", "shortCode", reader)
                  }
              }
              12 -> {
                  organisationId = stringAdapter.fromJson(reader)
                  if (organisationId == null) {
                      throw Util.unexpectedNull("organisationId", "organisationId", reader)
                  }
              }
              13 -> {
                  name = stringAdapter.fromJson(reader)
                  if (name == null) {
                      throw Util.unexpectedNull("name", "name", reader)
                  }
              }
              // statusCode and setupStatusCode may be null or absent; in either case they stay
              // null.
              14 -> statusCode = nullableStringAdapter.fromJson(reader)
              15 -> setupStatusCode = nullableStringAdapter.fromJson(reader)
          }
      }
      reader.endObject()
      // 0xfffffe04 is -1 with bits 0, 1 and 3 through 8 cleared, so it matches only when all eight
      // tracked properties were read. That is why the casts and !! below cannot fail. Example:
      // without isTrial, bit 4 stays set, mask0 is 0xfffffe14, and control takes the reflective
      // branch.
      if (mask0 == 0xfffffe04.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          @Suppress("UNCHECKED_CAST")
          return ProjectsOrg(
              orgType = orgType as String,
              defaultCurrencyId = defaultCurrencyId as String,
              role = role,
              roleType = roleType as String,
              isTrial = isTrial!!,
              isPractice = isPractice!!,
              sourceKey = sourceKey as String,
              versionCode = versionCode as String,
              isOffline = isOffline!!,
              timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
              region = region ?: throw Util.missingProperty("region", "region", reader),
              shortCode = shortCode ?: throw Util.missingProperty("shortCode", "shortCode", reader),
              organisationId = organisationId ?: throw Util.missingProperty("organisationId", "organisationId",
                  reader),
              name = name ?: throw Util.missingProperty("name", "name", reader),
              statusCode = statusCode,
              setupStatusCode = setupStatusCode
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          var localConstructor: Constructor<ProjectsOrg>? = this.constructorRef
          // Only the first call that needs defaults pays for the reflective lookup; later calls
          // reuse the cached constructor.
          if (localConstructor == null) {
              // The parameter types must match ProjectsOrg's sixteen properties in declaration
              // order, followed by the Int mask and Moshi's DefaultConstructorMarker class.
              localConstructor = ProjectsOrg::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, String::class.java, String::class.java,
                  Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                  String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                  String::class.java, String::class.java, String::class.java, String::class.java,
                  String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER)
              this.constructorRef = localConstructor
          }
          // Arguments follow the lookup's order. In mask0, set bits mark parameters that the
          // synthetic constructor replaces with defaults, and the trailing null fills the marker
          // parameter. A missing timeZone or other required property still throws on this path.
          return localConstructor.newInstance(
              orgType,
              defaultCurrencyId,
              role,
              roleType,
              isTrial,
              isPractice,
              sourceKey,
              versionCode,
              isOffline,
              timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
              region ?: throw Util.missingProperty("region", "region", reader),
              shortCode ?: throw Util.missingProperty("shortCode", "shortCode", reader),
              organisationId ?: throw Util.missingProperty("organisationId", "organisationId", reader),
              name ?: throw Util.missingProperty("name", "name", reader),
              statusCode,
              setupStatusCode,
              mask0,
              null
          )
      }
  }

  /**
   * Writes every property under the names fromJson reads. A value written here therefore parses
   * back with all eight mask bits cleared and takes the direct constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: ProjectsOrg?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("orgType")
      stringAdapter.toJson(writer, value_.orgType)
      writer.name("defaultCurrencyId")
      stringAdapter.toJson(writer, value_.defaultCurrencyId)
      writer.name("role")
      nullableStringAdapter.toJson(writer, value_.role)
      writer.name("roleType")
      stringAdapter.toJson(writer, value_.roleType)
      writer.name("isTrial")
      booleanAdapter.toJson(writer, value_.isTrial)
      writer.name("isPractice")
      booleanAdapter.toJson(writer, value_.isPractice)
      writer.name("sourceKey")
      stringAdapter.toJson(writer, value_.sourceKey)
      writer.name("versionCode")
      stringAdapter.toJson(writer, value_.versionCode)
      writer.name("isOffline")
      booleanAdapter.toJson(writer, value_.isOffline)
      writer.name("timeZone")
      stringAdapter.toJson(writer, value_.timeZone)
      writer.name("region")
      stringAdapter.toJson(writer, value_.region)
      writer.name("shortCode")
      stringAdapter.toJson(writer, value_.shortCode)
      writer.name("organisationId")
      stringAdapter.toJson(writer, value_.organisationId)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("statusCode")
      nullableStringAdapter.toJson(writer, value_.statusCode)
      writer.name("setupStatusCode")
      nullableStringAdapter.toJson(writer, value_.setupStatusCode)
      writer.endObject()
  }
}
