/*
 * Keeps the attached form so its lifecycle hooks can put field errors on it, while the base
 * presenter handles the not-saved message.
 */
package com.obvedex.projects.ui.feature.modifycontact.addcontact.error

import app.profile.AddContactView
import app.ui.common.BaseErrorPresenter
import com.obvedex.projects.R
import javax.inject.Inject

/**
 * Errors of the add-contact form: a failed save is a snackbar; onResume marks the name field and
 * onPause the email field as invalid.
 */
class AddContactErrorPresenter @Inject constructor() :
    BaseErrorPresenter<AddContactView>(R.string.error_modify_contact_not_saved) {

    /**
     * Null until attachView runs, so onResume or onPause before that shows nothing.
     */
    private var form: AddContactView? = null

    override fun attachView(errorView: AddContactView) {
        super.attachView(errorView)
        form = errorView
    }

    fun onResume() {
        form?.showNameError(R.string.error_modify_contact_invalid_name)
    }

    fun onPause() {
        form?.showEmailError(R.string.error_modify_contact_invalid_email)
    }
}
