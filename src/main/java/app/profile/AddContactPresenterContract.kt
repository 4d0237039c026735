/*
 * The form attaches its view with a ProfileState and calls start. It passes each field through the
 * setters as the user types, calls submit to send them, and calls destroy when done.
 */
package app.profile

/**
 * What the add-contact form asks of its presenter: the field changes as they are typed, submit,
 * and the presenter's life with the form (attach with a state, start, destroy).
 */
interface AddContactPresenterContract {
    val state: ProfileState?

    fun attach(view: AddContactView, state: ProfileState)

    fun start()

    fun submit()

    fun destroy()

    fun setName(name: String)

    fun setEmail(email: String)

    fun setFirstName(firstName: String)

    fun setLastName(lastName: String)
}
