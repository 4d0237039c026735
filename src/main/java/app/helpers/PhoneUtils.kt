/*
 * Turns phone records into display text, a preferred ordering and an icon. formatPhone joins the
 * non-blank country and area codes and the number with spaces, and phoneIconRes picks the mobile
 * icon only for MOBILE.
 */
@file:JvmName("PhoneUtils")

package app.helpers

import androidx.annotation.DrawableRes

import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.contacts.Phone

fun formatPhone(phone: Phone): String {
    val stringBuilder = StringBuilder()

    if (!phone.countryCode.isNullOrBlank()) {
        stringBuilder.append(phone.countryCode).append(" ")
    }

    if (!phone.areaCode.isNullOrBlank()) {
        stringBuilder.append(phone.areaCode).append(" ")
    }

    stringBuilder.append(phone.phoneNumber)
    return stringBuilder.toString().trim()
}

fun preferredPhones(phoneNumbersList: List<Phone>?): List<Phone> {
    val reordered = ArrayList<Phone>()

    phoneNumbersList?.forEach {
        // Only DEFAULT and MOBILE phones are kept, and each DEFAULT is inserted at index 0, so
        // [D1, M1, D2] becomes [D2, D1, M1].
        when (it.phoneType) {
            "DEFAULT" -> reordered.add(0, it)
            "MOBILE" -> reordered.add(it)
        }
    }

    return reordered
}

@DrawableRes
fun phoneIconRes(phone: Phone): Int =
    when (phone.phoneType) {
        "MOBILE" -> R.drawable.ic_mobile_phone
        else -> R.drawable.ic_phone
    }
