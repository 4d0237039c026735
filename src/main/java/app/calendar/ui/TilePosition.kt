package app.calendar.ui

/**
 * Possible tile cell positions
 */
internal enum class TilePosition {
    /**
     * Leftmost tile in range
     */
    LEFT,

    /**
    Rightmost tile in range
     */
    RIGHT,

    /**
     * Middle tile in range
     */
    MIDDLE,

    /**
     * Single tile
     */
    SINGLE
}
