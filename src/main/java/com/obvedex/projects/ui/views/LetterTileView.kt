/*
 * Shows the first few characters of a text over a tinted tile drawable, coloring the tile and the
 * text from one of ten palettes chosen by hashing the text. setText trims the text, writes it to
 * the TextView and assigns colorPallet, whose setter recolors the views. The layout, the tile
 * drawable and the default character limit come from open methods, so subclasses can swap them.
 * The styled attributes set the limit and the tile size once, during construction.
 */
package com.obvedex.projects.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.obvedex.projects.R
import com.obvedex.projects.Styleable
import com.obvedex.projects.util.StringUtils

open class LetterTileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds five shades; the tile uses the light one and the text the extra-dark one.
     */
    data class ColorPallet(private val extraLight: Int, private val light: Int, private val normal: Int, private val dark: Int, private val extraDark: Int) {
        fun tileColor(): Int {
            return light
        }

        fun textColor(): Int {
            return extraDark
        }
    }

    /**
     * A property initializer does not run the setter, so this blue default only reaches the views
     * after a later assignment; first throws if the list has no "blue" entry.
     */
    private var colorPallet: ColorPallet = palletList.first { it.first == "blue" }.second
        set(value) {
            field = value
            imageView?.setImageDrawable(tintedDrawable(value.tileColor()))
            textView?.setTextColor(value.textColor())
        }
    /**
     * defaultMaxChars and layoutRes run during construction, before a subclass's own properties
     * are initialized, so overrides must not read them.
     */
    protected var maxChars: Int = defaultMaxChars(context)
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    private var displayedText: String? = null

    /**
     * This block must stay below the field declarations, otherwise their null initializers would
     * run after setupView and clear the views it found.
     */
    init {
        setupView(context)
        context.obtainStyledAttributes(attrs, Styleable.LetterTileView, defStyleAttr, 0).apply {
            setColor(getColor(0, ContextCompat.getColor(context, R.color.color_letter_tile_default)))
            maxChars = getInt(1, maxChars)
            val size = getDimension(2, context.resources.getDimension(R.dimen.letter_tile_size_small))
            val params: ViewGroup.LayoutParams = imageView!!.layoutParams
            params.apply {
                height = size.toInt()
                width = size.toInt()
            }
            imageView!!.layoutParams = params
            // Only a tile exactly the avatar dimension switches to the avatar font size; other
            // sizes keep the layout's text size.
            if (size != context.resources.getDimension(R.dimen.letter_tile_size_very_small) && size == context.resources.getDimension(R.dimen.letter_tile_size_avatar)) {
                textView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, this@LetterTileView.resources.getDimension(R.dimen.letter_tile_font_size_avatar))
            }
            recycle()
        }
    }

    protected open fun defaultMaxChars(context: Context): Int {
        return context.resources.getInteger(R.integer.letter_tile_default_chars)
    }

    private fun setupView(context: Context) {
        inflate(context, layoutRes(), this)
        imageView = findViewById<View>(R.id.letter_tile_image) as ImageView
        textView = findViewById<View>(R.id.letter_tile_text) as TextView
    }

    protected open fun layoutRes(): Int = R.layout.view_letter_tile

    /**
     * A null text still goes through limitText but leaves the palette unchanged; equal texts
     * always get the same palette.
     */
    fun setText(text: String?) {
        displayedText = limitText(text)
        textView?.text = displayedText
        text?.let { colorPallet = palletFor(it) }
    }

    fun setColor(color: Int) {
    }

    private fun tintedDrawable(color: Int): Drawable {
        return ResourcesCompat.getDrawable(context.resources, tileDrawableRes(), context?.theme)?.let {
            // SRC_IN keeps the drawable's shape and alpha and replaces its color; a missing
            // drawable throws IllegalArgumentException.
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            it
        } ?: throw IllegalArgumentException()
    }

    @DrawableRes
    protected open fun tileDrawableRes(): Int = R.drawable.color_tile

    private fun limitText(text: String?): String {
        return StringUtils.getFirstChars(text, maxChars)
    }

    companion object {
        /**
         * Order matters: palletFor picks by index, so reordering or adding entries changes the
         * color of every text.
         */
        private val palletList = listOf(
                "red" to ColorPallet(Color.parseColor("#F3B7BE"), Color.parseColor("#EE99A3"), Color.parseColor("#DC3246"), Color.parseColor("#6E1923"), Color.parseColor("#4D1219")),
                "orange" to ColorPallet(Color.parseColor("#FDD3A6"), Color.parseColor("#FDC180"), Color.parseColor("#FA8200"), Color.parseColor("#7D4100"), Color.parseColor("#582E00")),
                "yellow" to ColorPallet(Color.parseColor("#FDE1A6"), Color.parseColor("#FDD580"), Color.parseColor("#FAAA00"), Color.parseColor("#7D5500"), Color.parseColor("#583C00")),
                "green" to ColorPallet(Color.parseColor("#A6D3BB"), Color.parseColor("#80C19E"), Color.parseColor("#00823C"), Color.parseColor("#00411E"), Color.parseColor("#002E15")),
                "mint" to ColorPallet(Color.parseColor("#C2F3E1"), Color.parseColor("#A8EED5"), Color.parseColor("#50DCAA"), Color.parseColor("#286E55"), Color.parseColor("#1C4D3C")),
                "turquoise" to ColorPallet(Color.parseColor("#BBF3FD"), Color.parseColor("#9EEEFD"), Color.parseColor("#3CDCFA"), Color.parseColor("#1E6E7D"), Color.parseColor("#154D58")),
                "blue" to ColorPallet(Color.parseColor("#A6D0EC"), Color.parseColor("#80BCE4"), Color.parseColor("#0078C8"), Color.parseColor("#003C64"), Color.parseColor("#002A46")),
                "violet" to ColorPallet(Color.parseColor("#C5C5F6"), Color.parseColor("#ADADF3"), Color.parseColor("#5A5AE6"), Color.parseColor("#2D2D73"), Color.parseColor("#202051")),
                "grape" to ColorPallet(Color.parseColor("#E5BEEC"), Color.parseColor("#DAA3E4"), Color.parseColor("#B446C8"), Color.parseColor("#5A2364"), Color.parseColor("#3F1946")),
                "pink" to ColorPallet(Color.parseColor("#FFC9DA"), Color.parseColor("#FFB2CB"), Color.parseColor("#FF6496"), Color.parseColor("#80324B"), Color.parseColor("#592335"))
        )
        /**
         * Hashes the text as hash * 33 xor char from seed 5381, letting Int overflow wrap, then
         * masks to an unsigned 32-bit value so the remainder is never negative. For example, "A"
         * (65) gives 177573 xor 65 = 177636, and 177636 % 10 = 6, which is blue.
         */
        private fun palletFor(text: String): ColorPallet {
            val mod =  java.lang.Long.valueOf(text.fold(5381) { hash: Int, char: Char ->
                (hash shl 5) + hash xor char.toInt()
            }.toLong() and 0xFFFFFFFF)
            val index = (mod % palletList.size).toInt()
            return palletList[index].second
        }
    }
}
