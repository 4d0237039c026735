/*
 * Converts ProjectsOrgListResponse to and from a JSON object with one items key, handing the list
 * and its elements to an adapter Moshi builds for List<ProjectsOrg>.
 */
package com.obvedex.projects.orgs.projectorgs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reflection-free [JsonAdapter] for [ProjectsOrgListResponse].
 */
class ProjectsOrgListResponseJsonAdapter constructor(
    moshi: Moshi,
) : JsonAdapter<ProjectsOrgListResponse>() {

    private val options = JsonReader.Options.of("items")

    /**
     * Built from a parameterized List<ProjectsOrg> type, so Moshi supplies a list adapter whose
     * elements use whichever ProjectsOrg adapter it resolves.
     */
    private val listOfProjectsOrgAdapter = moshi.adapter<List<ProjectsOrg>>(
        Types.newParameterizedType(List::class.java, ProjectsOrg::class.java),
        emptySet(),
        "items",
    )

    override fun fromJson(reader: JsonReader): ProjectsOrgListResponse {
        var items: List<ProjectsOrg>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here; an empty array is accepted and gives an empty
                    // list.
                    items = listOfProjectsOrgAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'items' was null at ${reader.path}")
                }
                -1 -> {
                    // Any other key is skipped with its value, so extra fields in the response are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing items key is reported apart from a null one.
        return ProjectsOrgListResponse(
            items = items ?: throw JsonDataException("Required property 'items' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: ProjectsOrgListResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        listOfProjectsOrgAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProjectsOrgListResponse)"
}
