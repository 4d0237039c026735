package app.projectlist

/**
 * The view model starts in STATE_LOADING; errors lead to STATE_ERROR.
 */
internal enum class ProjectListState {
    STATE_LOADING, STATE_IDLE, STATE_ERROR
}
