/*
 * Carries per-project counts and a deletable flag, with a Moshi-generated JSON adapter.
 */
package com.obvedex.projects.infrastructure.data.model.project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectSummary(
    val timeEntryCount: Int,
    val invoiceCount: Int,
    val assignedExpenseCount: Int,
    val isDeletable: Boolean,
)
