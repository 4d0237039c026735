/*
 * Reads and writes ProjectsOrgListResponse as a JSON object with one required key, items. The list
 * itself goes to the adapter Moshi supplies for List<ProjectsOrg>, which parses each element with
 * the element type's rules.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProjectsOrgListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectsOrgListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Types.newParameterizedType lets Moshi resolve the generic List<ProjectsOrg> instead of a raw
   * List.
   */
  private val listOfProjectsOrgAdapter: JsonAdapter<List<ProjectsOrg>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProjectsOrg::class.java), emptySet(), "items")

  /**
   * Capacity 45: 21 prefix characters, 23 for ProjectsOrgListResponse and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ProjectsOrgListResponse").append(')')
  }

  /**
   * A JSON null for items throws at once, and a missing items key throws after the object closes.
   * An empty array yields an empty list. If items repeats, the last value is kept, and other keys
   * are skipped.
   */
  public override fun fromJson(reader: JsonReader): ProjectsOrgListResponse {
      var items: List<ProjectsOrg>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  items = listOfProjectsOrgAdapter.fromJson(reader)
                  if (items == null) {
                      throw Util.unexpectedNull("items", "items", reader)
                  }
              }
          }
      }
      reader.endObject()
      return ProjectsOrgListResponse(
          items = items ?: throw Util.missingProperty("items", "items", reader)
      )
  }

  /**
   * Always writes items; a null response throws instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ProjectsOrgListResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("items")
      listOfProjectsOrgAdapter.toJson(writer, value_.items)
      writer.endObject()
  }
}
