/*
 * Fragments reach the host's shared progress bar through getToolbarSpinner.
 */
package lifecycle

import android.widget.ProgressBar

/**
 * A host activity whose toolbar spinner its fragments show while they save or load.
 */
interface LifecycleListener {
    fun getToolbarSpinner(): ProgressBar
}
