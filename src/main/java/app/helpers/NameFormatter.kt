/*
 * Joins first and last name with a space; if one part is blank, the other is returned unchanged.
 */
package app.helpers

fun fullName(firstName: String?, lastName: String?): String? =
    if (firstName.isNullOrBlank()) {
        lastName
    } else if (lastName.isNullOrBlank()) {
        firstName
    } else {
        "$firstName $lastName"
    }
