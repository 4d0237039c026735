package projects.copy

import ui.ModifyProjectPresenter

/**
 * What the copy project form tells its presenter.
 */
interface CopyProjectContract : ModifyProjectPresenter<CopyProjectView>
