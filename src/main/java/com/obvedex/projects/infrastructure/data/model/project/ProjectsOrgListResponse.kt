/*
 * Holds the ProjectsOrg list read from the JSON key items, through a generated Moshi adapter.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProjectsOrgListResponse(
    @Json(name = "items") public val items: List<ProjectsOrg>,
)
