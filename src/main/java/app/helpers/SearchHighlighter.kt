/*
 * Marks the first case-insensitive occurrence of a search query in display text with a colour span
 * and a bold span, and returns the text without styling when the query is blank or not found.
 */
package app.helpers

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import app.datetime.StringUtils
import java.util.Locale

object SearchHighlighter {

	@JvmStatic
	fun highlight(searchQueryText: String, displayText: String, @ColorInt colorInt: Int): Spannable {
		val span = SpannableStringBuilder(displayText)

		if (StringUtils.isNullOrBlank(searchQueryText)) {
			return span
		}

		// Both strings are lowercased with Locale.ENGLISH, so the match ignores case whatever the
		// device locale is.
		val displaylc = displayText.lowercase(Locale.ENGLISH)
		val queryTextLc = searchQueryText.lowercase(Locale.ENGLISH)

		val start = displaylc.indexOf(queryTextLc)
		val end = start + searchQueryText.length

		if (start < 0) {
			return span
		}

		//define colours
		val highlightColor = ForegroundColorSpan(colorInt)
		span.setSpan(highlightColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

		span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

		return span
	}
}
