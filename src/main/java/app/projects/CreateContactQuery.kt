/*
 * Holds the name and the optional email and first and last names for a new contact.
 */
package app.projects

data class CreateContactQuery(
        val name: String,
        val emailAddress: String?,
        val firstName: String?,
        val lastName: String?)
