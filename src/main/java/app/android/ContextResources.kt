/*
 * Answers ResourceProvider requests from the Android context. Strings, formatted strings,
 * dimensions, integers and plurals come from the context's Resources, and colours come through
 * ContextCompat. The hex-string colour overload tries to parse first and falls back to a colour
 * resource.
 */
package app.android

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import platform.ResourceProvider
import timber.log.Timber

class ContextResources(private val context: Context) : ResourceProvider {
    private val resources: Resources = context.resources
    override fun getString(@StringRes id: Int): String {
        return resources.getString(id)
    }

    override fun getFormattedString(@StringRes id: Int, vararg args: Any?): String {
        return resources.getString(id, *args)
    }

    override fun getDimension(id: Int): Float {
        return resources.getDimension(id)
    }

    override fun getInteger(id: Int): Int {
        return resources.getInteger(id)
    }

    override fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * An unparsable hex string falls back to the resource colour and reports the exception via
     * Timber; other exception types propagate.
     */
    override fun getColor(hexColor: String, @ColorRes fallbackColor: Int): Int {
        return try {
            // For example, "#80FF0000" parses to 0x80FF0000 (alpha 0x80), while "xyz" throws
            // IllegalArgumentException and the fallback resource colour is returned.
            Color.parseColor(hexColor)
        } catch (e: IllegalArgumentException) {
            getColor(fallbackColor).apply {
                Timber.e(e)
            }
        }
    }

    /**
     * quantity selects the plural form for the locale, and formatArgs fill that form's
     * placeholders, so the count must also be passed in formatArgs if the text shows it.
     */
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String =
        resources.getQuantityString(id, quantity, *formatArgs)
}
