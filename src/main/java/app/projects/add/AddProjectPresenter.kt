/*
 * Adds no members; it only fixes ModifyProjectPresenter's view type to AddProjectView.
 */
package app.projects.add

import ui.ModifyProjectPresenter

interface AddProjectPresenter : ModifyProjectPresenter<AddProjectView> {
}
