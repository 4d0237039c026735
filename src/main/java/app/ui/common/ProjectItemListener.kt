package app.ui.common

/**
 * The project list's row listener, as the list adapter names it.
 */
interface ProjectItemListener : ProjectRowClickListener
