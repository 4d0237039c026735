/*
 * Pairs a list of Project under items with a Summary under summary; Moshi generates its adapter.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProjectsWithSummary(
    @Json(name = "items") public val items: List<Project>,
    @Json(name = "summary") public val summary: Summary
)
