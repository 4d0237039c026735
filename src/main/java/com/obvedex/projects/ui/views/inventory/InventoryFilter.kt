/*
 * Builds the rows for an inventory list. Locations are first narrowed by a text query, then each
 * match becomes a service row under a single header row. JvmName exposes these functions to Java
 * as InventoryFilter.
 */
@file:JvmName("InventoryFilter")

package com.obvedex.projects.ui.views.inventory

import app.location.api.LocationInfo
import java.util.Locale

private fun filterByQuery(serviceInfos: List<LocationInfo>, stringToCompare: String): List<LocationInfo> {
    // A blank query returns the input list unfiltered.
    if (stringToCompare.isBlank()) return serviceInfos
    // Only the query is lowercased; addresses, description and ids are compared as they are.
    val string = stringToCompare.lowercase(Locale.ENGLISH)
    return serviceInfos.filter { info ->
        info.addresses.contains(string)
                || (info.description?.contains(string) == true)
                || info.ids.any { it.contains(string) }
    }
}

fun buildListItems(inventoryInfos: List<LocationInfo>, queryString: String): List<Any> {
    val filteredResults = filterByQuery(inventoryInfos, queryString)
    // When nothing matches, the result is empty with no header row.
    return when {
        filteredResults.isNotEmpty() -> mutableListOf<Any>().apply {
            add(InventoryProductAdapter.HeaderRow())
            addAll(
                filteredResults.map {
                    InventoryProductAdapter.ServiceRow(
                        it
                    )
                }
            )
        }
        else -> listOf()
    }
}
