/*
 * Carries a contact's id, name and optional avatar colour for JSON and Parcelable passing.
 */
package com.obvedex.projects.model.contacts

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ContactSummary(
    val id: String,
    val name: String,
    val avatarColor: String?
) : Parcelable
