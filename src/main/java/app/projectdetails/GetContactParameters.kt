/*
 * Holds the contact id and whether to force a refresh.
 */
package app.projectdetails

data class ContactParameters(val contactId: String, val isForceRefresh: Boolean)
