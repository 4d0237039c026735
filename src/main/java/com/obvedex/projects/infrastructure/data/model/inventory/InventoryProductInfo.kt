/*
 * Holds one inventory product read from JSON and exposes it through LocationInfo: the code becomes
 * the title and address text, the English-lowercased name the description, and the name's
 * space-split words the ids. Lowercase values are computed once per instance on first use and are
 * rebuilt after Java deserialization.
 */
package com.obvedex.projects.infrastructure.data.model.inventory

import app.location.api.LocationInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.obvedex.projects.infrastructure.data.model.Amount
import java.io.Serializable
import java.util.Locale

@JsonClass(generateAdapter = true)
data class InventoryProductInfo(
    @Json(name = "productId")
    val productId: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "name")
    override val name: String?,
    @Json(name = "salesUnitPrice")
    val salesUnitPrice: Amount? = null,
    @Json(name = "purchasesUnitPrice")
    val purchasesUnitPrice: Amount? = null,
    @Json(name = "status")
    val status: String
) : LocationInfo, Serializable {

    @Transient
    private val lowerName = lazy { name?.lowercase(Locale.ENGLISH) }

    @Transient
    private val lowerCode = lazy { code.lowercase(Locale.ENGLISH) }

    /**
     * A null name gives an empty list, and repeated spaces yield empty-string words.
     */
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
