/*
 * Wraps the list found under the JSON key items, which may be null.
 */
package com.obvedex.projects.model.expense

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpensesResponse(

    @param:Json(name = "items")
    val items: List<Expense>?
)
