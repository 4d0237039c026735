/*
 * Product record from JSON, searchable through lowercased code, name and name words. Only
 * constructor properties take part in parcelling and data-class equality; the lazy fields are
 * recomputed after unparcelling.
 */
package com.obvedex.projects.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import java.util.Locale

@Parcelize
@JsonClass(generateAdapter = true)
internal data class InventoryProductInfo constructor(

        @Json(name = "productId")
        val productId: String,

        @Json(name = "code")
        override val code: String,

        @Json(name = "name")
        override val name: String?,

        @Json(name = "salesUnitPrice")
        val salesUnitPrice: Amount? = null,

        @Json(name = "purchasesUnitPrice")
        val purchasesUnitPrice: Amount? = null,

        @Json(name = "status")
        val status: String
): SearchableItem, Parcelable{

        /**
         * Locale.ENGLISH keeps results stable regardless of device locale.
         */
        override val lowerCaseName: String? by lazy {
                name?.lowercase(Locale.ENGLISH)
        }

        override val lowerCaseCode: String by lazy() {
                code.lowercase(Locale.ENGLISH)
        }

        /**
         * Splits on single spaces: "Red  Box" gives red, an empty string, box; a null name gives
         * an empty list.
         */
        override val lowerCaseNameWords: List<String> by lazy {
                lowerCaseName?.split(" ") ?: emptyList()
        }
}
