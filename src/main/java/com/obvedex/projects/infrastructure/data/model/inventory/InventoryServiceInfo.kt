/*
 * Holds one inventory service read from JSON and exposes it through LocationInfo the same way
 * products are: code as title and lowercase address text, lowercase name as description and its
 * space-split words as ids. Unlike the product prices, rate has no default, so it must be supplied
 * when constructing.
 */
package com.obvedex.projects.infrastructure.data.model.inventory

import app.location.api.LocationInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import java.io.Serializable
import java.util.Locale

@JsonClass(generateAdapter = true)
data class InventoryServiceInfo(
    @Json(name = "serviceId")
    val serviceId: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    override val name: String?,
    @Json(name = "status")
    val status: String,
    @Json(name = "rate")
    val rate: Amount?
) : LocationInfo, Serializable {

    /**
     * Transient lazies stay out of equals, hashCode and copy, which use only constructor
     * properties.
     */
    @Transient
    private val lowerName = lazy { name?.lowercase(Locale.ENGLISH) }

    @Transient
    private val lowerCode = lazy { code.lowercase(Locale.ENGLISH) }

    @Transient
    private val nameWords = lazy { lowerName.value?.split(" ").orEmpty() }

    override val ids: List<String>
        get() = nameWords.value

    override val title: String
        get() = code

    override val description: String?
        get() = lowerName.value

    override val addresses: String
        get() = lowerCode.value

    /** Deserialization runs no constructor, so the copy gives the transient lazies back. */
    private fun readResolve(): Any = copy()
}
