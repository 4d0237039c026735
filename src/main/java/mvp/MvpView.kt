/*
 * Tabs describe their button with a FabConfig that the host applies.
 */
package mvp

import app.ui.common.FabConfig

/**
 * The host screen of a tab: it shows the floating action button that the tab asks for, or none.
 */
interface MvpView {
    fun setFabConfig(fabConfig: FabConfig?)
}
