package text

/**
 * String helpers of the identity code.
 */
object StringUtils {
    /**
     * Only the last [visibleChars] characters of a secret, for events and logs.
     */
    fun partial(value: String, visibleChars: Int): String = "..." + value.takeLast(visibleChars)
}
