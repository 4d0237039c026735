package com.obvedex.projects.infrastructure.data.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The response model for fetching a list of expenses.
 *
 * @property items A list of parsed [Expense] objects.
 */

@JsonClass(generateAdapter = true)
data class ExpensesResponse(
    @Json(name = "items")
    val items: List<Expense>?
)
