/*
 * Contact fields for CreateContactUseCase; only name is required, the rest may be null.
 */
package app.projectdetails

data class CreateContactParameters(
    val name: String,
    val emailAddress: String?,
    val firstName: String?,
    val lastName: String?
)
