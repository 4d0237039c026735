/*
 * Carries the fields that createContact copies into an AddContactRequest; only name is non-null.
 */
package contacts

data class CreateContactParams(
        val name: String,
        val emailAddress: String?,
        val firstName: String?,
        val lastName: String?
)
