/*
 * Presents project-modification errors: the base ErrorPresenter gets the generic not-added
 * message, and the invalid contact and name messages are resolved and shown on the attached view,
 * or dropped when no view is attached.
 */
package app.project.ui

import app.ui.common.ErrorPresenter
import com.obvedex.projects.R
import platform.ResourceProvider

class ModifyProjectErrorPresenter(private val appResources: ResourceProvider) : ErrorPresenter<ErrorView>(R.string.error_modify_project_not_added), ErrorDisplay {

    override fun showInvalidContactError() {
        view?.showContactError(appResources.getString(R.string.error_modify_project_invalid_contact))
    }

    override fun showInvalidNameError() {
        view?.showProjectNameError(appResources.getString(R.string.error_modify_project_invalid_name))
    }

    companion object
}
