/*
 * Parses a hex color string with Color.parseColor; when that throws IllegalArgumentException, the
 * error is logged and the caller's fallback color is returned.
 */
package app.ui.binding

import android.graphics.Color
import app.logging.AppLogger

class HexColorParser {
    companion object {
        @JvmStatic
        fun parseColorOrDefault(hexColor: String, fallbackColor: Int): Int {
            return try {
                Color.parseColor(hexColor)
            } catch (e: IllegalArgumentException) {
                AppLogger.logError(e)
                fallbackColor
            }
        }
    }
}
