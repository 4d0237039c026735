/*
 * forHost wraps a ModifyView: enabling save calls setSubmitEnabled, and the progress view is the
 * host's toolbar spinner, read at each call. getProgressView defaults to progressState, so
 * implementations need supply only that method.
 */
package app.lifecycle

import android.view.View

/**
 * What an edit form asks of the screen that hosts it: enabling the save action, and the view that
 * shows the save progress. [forHost] answers through the host's [ModifyView].
 */
interface ModifyActivityCallbacks {
    fun setSaveEnabled(enabled: Boolean)

    /** The view shown while the form saves. */
    fun progressState(): View?

    fun getProgressView(): View? = progressState()

    companion object {
        @JvmStatic
        fun forHost(host: ModifyView): ModifyActivityCallbacks = object : ModifyActivityCallbacks {
            override fun setSaveEnabled(enabled: Boolean) = host.setSubmitEnabled(enabled)

            override fun progressState(): View? = host.toolbarSpinner
        }
    }
}
