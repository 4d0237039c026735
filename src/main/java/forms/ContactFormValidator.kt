/*
 * Checks a contact profile state before it is saved. A blank name is marked invalid, and a
 * non-empty email that fails a pattern loaded from resources is marked invalid too. The result
 * then goes to the inherited validate and is returned.
 */
package forms

import app.datetime.StringUtils
import app.profile.ProfileState
import app.ui.common.ValidatableField
import com.obvedex.projects.R
import platform.ResourceProvider

/**
 * Validates the entered profile data for creating/updating contacts.
 */
internal class ContactFormValidator(
   private val appResources: ResourceProvider
) : BaseStateReducer<ProfileState>() {

    override fun reduce(state: ProfileState?): ProfileState {
        if (state == null) {
            throw IllegalStateException("State == null")
        }

        // Validates all fields, if available
        var newState: ProfileState = state

        // Always validate the name
        val isNameBlank = newState.name.value.isBlank()
        // Only invalid fields are replaced. A name of three spaces becomes invalid, but a valid
        // name keeps whatever flag and message it already had.
        if (isNameBlank) {
            newState = newState.copy(
                name = ValidatableField(value = newState.name.value, isValid = false, errorMessageResId = R.string.error_modify_contact_invalid_name)
            )
        }

        // Always validate the email address, should it be present
        newState.email?.let { email ->
            if (!StringUtils.isNullOrEmpty(email.value)) {
                // The pattern is read from resources on each call that has a non-empty email, so
                // editing that string resource changes which addresses pass.
                val emailRegex = appResources.getString(R.string.email_regex)
                if (!Regex(pattern = emailRegex).matches(email.value)) {
                    newState = newState.copy(
                        email = ValidatableField(value = email.value, isValid = false, errorMessageResId = R.string.error_modify_contact_invalid_email)
                    )
                }
            }
        }

        // validate runs on the state that already has the field errors applied above.
        validate(newState)
        return newState
    }

    companion object
}
