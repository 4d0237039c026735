/*
 * Describes one contact as both a Moshi JSON model and an Android Parcelable, so the same object
 * can be parsed from a response and passed between screens.
 */
package com.obvedex.projects.model.contacts

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Only contactId, name and status are non-null; a JSON object lacking any of them fails to parse.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Contact(
    @Json(name = "contactId")     val contactId: String,
    @Json(name = "name")          val name: String,
    @Json(name = "firstName")     val firstName: String?,
    @Json(name = "lastName")      val lastName: String?,
    @Json(name = "emailAddress")  val emailAddress: String?,
    @Json(name = "defaultCurrency") val defaultCurrency: String?,
    @Json(name = "taxType")       val taxType: String?,
    @Json(name = "status")        val status: String,
    @Json(name = "avatarColour")  val avatarColour: String?,
    @Json(name = "phones")        val phones: List<Phone>?,
    @Json(name = "addresses")     val addresses: List<Address>?
) : Parcelable
