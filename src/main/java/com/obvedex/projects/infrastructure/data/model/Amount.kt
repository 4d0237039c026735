/*
 * Immutable currency-and-value pair that is Java-serializable and mapped to JSON by Moshi.
 */
package com.obvedex.projects.infrastructure.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Basic model for an Amount with a value & currency.
 */
@JsonClass(generateAdapter = true)
data class Amount(
        @Json(name = "currency")
        val currency: String,

        @Json(name = "value")
        val value: Double
) : Serializable {
    companion object {
        /**
         * Fixes the currency code to "NZD"; of takes it as an argument.
         */
        fun ofNzd(value: Double): Amount {
            return Amount("NZD", value)
        }

        fun of(currency: String, value: Double): Amount {
            return Amount(currency, value)
        }
    }

    override fun toString(): String {
        // No separator between the parts: value 12.5 with "NZD" prints "12.5NZD".
        return "${value}${currency}"
    }
}
