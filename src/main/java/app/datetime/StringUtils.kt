package app.datetime

import java.util.Locale
import java.util.regex.Pattern

object StringUtils {
    /**
     * Checks if the specified [String] is null or blank.
     */
    @JvmStatic
    fun isNullOrBlank(string: CharSequence?): Boolean {
        return string == null || string.isBlank()
    }

    /**
     * Checks if the specified [String] is null or empty.
     */
    @JvmStatic
    fun isNullOrEmpty(string: CharSequence?): Boolean {
        return string == null || string.isEmpty()
    }

    /**
     * Checks if the specified [String] matches `[0-9]*:[0-5][0-9]`
     */
    @JvmStatic
    fun matchesHoursMinutes(string: String?): Boolean {
        // The hours part may be empty, so ":30" matches; the minutes must be 00 to 59.
        val pattern = "^[0-9]*:[0-5][0-9]$"
        if (string == null) return false
        return Pattern.compile(pattern)
            .matcher(string)
            .matches()
    }

    /**
     * Concatenates the given strings by using the given delimiter between each string.
     * Blank strings are skipped for concatenation.
     */
    @JvmStatic
    fun joinNonBlank(
        delimiter: String?,
        vararg strings: String?
    ): String {
        return joinNonBlank(delimiter, listOf(*strings))
    }

    /**
     * Checks if two strings are not the same.
     */
    @JvmStatic
    fun isDifferent(first: String?, second: String?) =
        when {
            // Two nulls are equal; null against non-null is different.
            first == null -> second != null
            second == null -> true
            else -> first.compareTo(second) != 0
        }

    /**
     * Change first letter to uppercase, other letters to lowercase.
     */
    @JvmStatic
    fun capitalize(s: String?): String {
        return if (s?.isNotEmpty() == true) {
            // Only the first character is uppercased and the rest are lowercased with the default
            // locale, so "hELLO" becomes "Hello".
            s[0].uppercaseChar() + s.substring(1).lowercase(Locale.getDefault())
        } else ""
    }

    /**
     * Returns whether the given [string] has at most [maxCharOccurrences] occurrences of [charToCheck].
     */
    @JvmStatic
    fun hasAtMostChar(string: String, charToCheck: Char, maxCharOccurrences: Int): Boolean {
        var charCount = 0
        for (char in string) {
            if (char == charToCheck) {
                charCount++
            }
        }
        return charCount <= maxCharOccurrences
    }

    /**
     * Returns initials from the [String] stops on first [maxChars]
     *
     * @param inputString the string to extract the initials from
     * @return initials
     */
    fun initials(inputString: String?, maxChars: Int): String {
        return if (inputString.isNullOrEmpty()) {
            ""
        } else {
            // Splitting on single spaces leaves empty tokens between repeated spaces; the check
            // below skips them.
            inputString.split(" ".toRegex()).toTypedArray().run {
                val initials = StringBuilder()
                for (i in this.indices) {
                    // The length is checked before appending, so at most maxChars initials are
                    // kept: "john ann smith" with 2 gives "JA", and 0 gives "".
                    if (initials.length >= maxChars) {
                        return@run initials.toString()
                    }
                    // Words starting with punctuation add no initial.
                    if (this[i].isNotEmpty() && this[i][0].isLetterOrDigit()) {
                        initials.append(this[i][0].uppercaseChar())
                    }
                }
                initials.toString()
            }
        }
    }

    fun Char.isLetterOrDigit(): Boolean {
        return Character.isAlphabetic(this.code) || Character.isDigit(this)
    }

    /**
     * Concatenates the given strings by using the given delimiter between each string.
     * Blank strings are skipped for concatenation.
     */
    fun joinNonBlank(
        delimiter: String?,
        strings: Iterable<String?>
    ): String {
        val result = StringBuilder()
        var first = true
        for (i in strings) {
            // Blank items are dropped before the delimiter logic, so they leave no doubled
            // delimiters.
            if (isNullOrBlank(i)) {
                continue
            }
            // The delimiter goes only between kept items, never before the first.
            if (first) {
                first = false
            } else {
                result.append(delimiter)
            }
            result.append(i)
        }
        return result.toString()
    }
}
