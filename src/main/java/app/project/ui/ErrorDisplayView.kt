package app.project.ui

/**
 * A screen that [ErrorDisplay] reports to.
 */
interface ErrorDisplayView : ErrorView
