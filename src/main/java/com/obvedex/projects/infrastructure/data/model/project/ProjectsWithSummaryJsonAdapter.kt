/*
 * Converts ProjectsWithSummary to and from a JSON object with two required keys, items and
 * summary. fromJson accepts the keys in any order. It hands the list to Moshi's List<Project>
 * adapter and the summary to the Summary adapter, then builds the object only after the JSON
 * object is fully consumed. toJson writes items before summary.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProjectsWithSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectsWithSummary>() {
  /**
   * Index 0 is items and 1 is summary, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "summary")

  private val listOfProjectAdapter: JsonAdapter<List<Project>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Project::class.java), emptySet(), "items")

  private val summaryAdapter: JsonAdapter<Summary> = moshi.adapter<Summary>(Summary::class.java, emptySet(),
      "summary")

  /**
   * Capacity 41: 21 prefix characters, 19 for ProjectsWithSummary and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProjectsWithSummary").append(')')
  }

  /**
   * Both properties are required. A JSON null for either fails as soon as it is read, a missing
   * key fails at construction after endObject, and unknown keys are skipped.
   */
  public override fun fromJson(reader: JsonReader): ProjectsWithSummary {
      var items: List<Project>? = null
      var summary: Summary? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  items = listOfProjectAdapter.fromJson(reader)
                  if (items == null) {
                      throw Util.unexpectedNull("items", "items", reader)
                  }
              }
              1 -> {
                  summary = summaryAdapter.fromJson(reader)
                  if (summary == null) {
                      throw Util.unexpectedNull("summary", "summary", reader)
                  }
              }
          }
      }
      reader.endObject()
      // items is checked before summary, so when both are missing the error names items.
      return ProjectsWithSummary(
          items = items ?: throw Util.missingProperty("items", "items", reader),
          summary = summary ?: throw Util.missingProperty("summary", "summary", reader)
      )
  }

  /**
   * Writes both keys unconditionally; a null value throws instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ProjectsWithSummary?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("items")
      listOfProjectAdapter.toJson(writer, value_.items)
      writer.name("summary")
      summaryAdapter.toJson(writer, value_.summary)
      writer.endObject()
  }
}
