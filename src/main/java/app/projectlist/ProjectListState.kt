package app.projectlist

/**
 * The view model starts in STATE_LOADING; errors currently lead to STATE_IDLE.
 */
internal enum class ProjectListState {
    STATE_LOADING, STATE_IDLE, STATE_ERROR
}
