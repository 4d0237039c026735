package app.sorting

import java.util.Comparator

/**
* Compares strings in a way so that numbers are interpreted numerically.
* Spaces and zeros in front of each character are skipped; the skipped zeros only break ties.
*/
internal class NaturalOrderComparator : Comparator<Any?> {

    companion object {
        /** Returns the `i`th character of [s], or 0 (null) when `i` is past its end. */
        fun charAt(s: String, i: Int): Char = if (i >= s.length) 0.toChar() else s[i]
    }

    /**
     * Returns an int representing the difference between the digit runs at the start of `a` and `b`.
     *
     *
     * The specific numeric value has no special meaning - only a negative, zero or positive value when used
     * with [Comparator]-like logic.
     */
    fun compareChunks(a: String, b: String): Int {
        // Example: "123x" against "45y" returns 1 because the first run has three digits and the
        // second has two.
        var ai = 0 // index for a
        var bi = 0 // index for b
        var difference = 0

        var aChar: Char
        var bChar: Char
        do {
            aChar = charAt(a, ai)
            bChar = charAt(b, bi)
            if (Character.isDigit(aChar) || Character.isDigit(bChar)) {
                // if only one side is still a digit, that number is longer and therefore greater
                if (!Character.isDigit(aChar)) return -1
                if (!Character.isDigit(bChar)) return 1

                // both are digits: remember the first difference and keep going to the end of the run
                if (aChar == 0.toChar() && bChar == 0.toChar()) return difference
                if (difference == 0) {
                    if (aChar < bChar) {
                        difference = -1
                    } else if (aChar > bChar) {
                        difference = 1
                    }
                }
                ai++
                bi++
            } else {
                // neither is a digit, so we already know which one to sort first
                return difference
            }
        } while (true)
    }

    override fun compare(o1: Any?, o2: Any?): Int {
        val a = o1.toString()
        val b = o2.toString()

        // index for a and b
        var ai = 0
        var bi = 0

        while (true) {
            // When we process, we quickly start ignoring blank chars
            // in both sides, while keeping track of zeros.
            var aChar = charAt(a, ai)
            var bChar = charAt(b, bi)
            var sumZerosA = 0 // count zeros
            var sumZerosB = 0

            // Example: "a 007" skips the space and two zeros, leaving sumZerosA at 2 and aChar at
            // '7'.
            while (Character.isSpaceChar(aChar) || aChar == '0') {
                if (aChar == '0') sumZerosA++ else sumZerosA = 0 // a space resets the zero count
                aChar = charAt(a, ++ai)
            }
            while (Character.isSpaceChar(bChar) || bChar == '0') {
                if (bChar == '0') sumZerosB++ else sumZerosB = 0
                bChar = charAt(b, ++bi)
            }

            // If both continue to contain digits, we have a chunk to compare and we know which one to sort first
            if (Character.isDigit(aChar) && Character.isDigit(bChar)) {
                // a longer digit run is the greater number; runs of equal length compare by their first differing digit
                val chunkDiff = compareChunks(a.substring(ai), b.substring(bi))
                // Equal runs fall through and are stepped over one character at a time, which
                // keeps the later digits of that run in step.
                if (chunkDiff != 0) return chunkDiff
            }

            // Both strings have ended
            if (aChar == 0.toChar() && bChar == 0.toChar()) {
                /*
                 * The strings compare the same apart from zeros; the side with more skipped zeros sorts last
                */
                return sumZerosA - sumZerosB
            }

            // Any other character, including the end of one string, compares by its char code, so
            // a shorter prefix sorts first.
            if (aChar.compareTo(bChar) < 0) return -1
            if (aChar.compareTo(bChar) > 0) return 1
            ai++
            bi++
        }
    }
}
