/*
 * Service record from JSON with an optional rate, searchable like products through lowercased
 * code, name and name words computed lazily on first use.
 */
package com.obvedex.projects.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import java.util.Locale

@Parcelize
@JsonClass(generateAdapter = true)
internal data class InventoryServiceInfo constructor(

        @Json(name = "serviceId")
        val serviceId: String,

        @Json(name = "code")
        override val code: String,

        @Json(name = "name")
        override val name: String?,

        @Json(name = "status")
        val status: String,

        @Json(name = "rate")
        val rate: Amount?
): SearchableItem, Parcelable{

        override val lowerCaseName: String? by lazy() {
                name?.lowercase(Locale.ENGLISH)
        }

        override val lowerCaseCode: String by lazy() {
                code.lowercase(Locale.ENGLISH)
        }

        /**
         * Splits on single spaces, so "Site Visit" gives site and visit; a null name gives an
         * empty list.
         */
        override val lowerCaseNameWords: List<String> by lazy {
                lowerCaseName?.split(" ") ?: emptyList()
        }
}
