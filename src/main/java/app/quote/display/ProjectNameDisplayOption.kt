package app.quote.display

/**
 * Options for displaying the project name on a quote.
 */
enum class ProjectNameDisplayOption(val apiRef: String) {
    /**
     * apiRef is kept separate from the constant name, so a renamed constant still sends the same
     * value.
     */
    NONE("NONE"),
    PROJECT_NAME("PROJECT_NAME")
}
