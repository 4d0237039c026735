/*
 * Callbacks a presenter-driven screen exposes: readiness, and back handling that reports whether
 * the press was consumed.
 */
package app.ui.common

/**
 * A screen driven by a presenter: it tells the presenter when it is ready and lets it handle the
 * back press.
 */
interface PresenterView {
    fun onViewReady()

    /** True when the back press was handled. */
    fun onBackPressed(): Boolean
}
