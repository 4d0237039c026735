/*
 * Response envelope whose items key holds the list of ProjectsOrg entries.
 */
package com.obvedex.projects.orgs.projectorgs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectsOrgListResponse(
    @Json(name = "items")
    val items: List<ProjectsOrg>
)
