/*
 * Pairs a list of projects with a Summary, under the JSON keys "items" and "summary".
 */
package com.obvedex.projects.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.model.Summary

@JsonClass(generateAdapter = true)
data class ProjectsWithSummary(
    @Json(name = "items") val items: List<Project>,
    @Json(name = "summary") val summary: Summary,
)
