package app.ui

/** Whether an input field takes input, is greyed out, or shows its value without editing. */
enum class EnabledState { ENABLED, DISABLED, READ_ONLY }
