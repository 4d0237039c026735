/*
 * Money value pairing a currency code with an amount, parcelable and mapped to JSON fields
 * currency and value.
 */
package com.obvedex.projects.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
internal data class Amount(

        @Json(name = "currency")
        val currency: String,

        @Json(name = "value")
        val value: Double
) : Parcelable {

    companion object {
        fun ofNzd(value: Double): Amount =
                Amount("NZD", value)

        fun of(currency: String, value: Double): Amount =
                Amount(currency, value)
    }

    /**
     * Joins value and code with no separator, so ofNzd(12.5) prints as 12.5NZD.
     */
    override fun toString(): String = "$value$currency"
}
