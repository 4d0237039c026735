/*
 * Its presenter renders the whole ProfileState at once, shows field errors by string resource id,
 * toggles progress and ends the form through finishWithContact. Snackbar, loading-state and lock
 * calls come through the extended interfaces.
 */
package app.profile

import app.ui.binding.SnackbarHandler
import app.ui.common.LockMethod
import app.ui2.LoadingStateListener
import com.obvedex.projects.infrastructure.data.model.contacts.Contact
import ui.fabmenu.ItemAdapter

/**
 * The add-contact form as its presenter drives it: shows the entered fields, the per-field errors
 * and the save progress, and hands the created contact back to its caller.
 */
interface AddContactView : SnackbarHandler, LoadingStateListener, LockMethod {
    val isModal: Boolean

    fun render(state: ProfileState)

    fun setProgressVisible(visible: Boolean)

    fun registerProgress(progressManager: ItemAdapter)

    fun showNameError(msgResId: Int)

    fun showEmailError(msgResId: Int)

    fun finishWithContact(contact: Contact)
}
