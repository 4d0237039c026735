/*
 * Shows a round tile with a short text label whose background and text colours come from one of
 * ten fixed palettes, chosen by hashing the text. Construction inflates an overridable layout,
 * reads the styled attributes for maximum characters and size, and sizes the background image to a
 * square of that size. setText formats the label through StringUtils.initials with maxChars. For
 * non-null text it also picks a palette, tinting the background drawable with the palette's light
 * colour and the text with its extraDark colour. Subclasses can swap the layout, the background
 * drawable and the default character limit.
 */
package com.obvedex.projects.presentation.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import app.datetime.StringUtils
import com.obvedex.projects.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, including the ones the
 * view system calls when inflating this view from XML.
 */
open class LetterTileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    private var imageView: ImageView? = null
    private var textView: TextView? = null
    /**
     * Starts as the blue palette, but it is only applied to the views once setText receives
     * non-null text; until then the background and text colour are whatever the inflated layout
     * defines.
     */
    private var colorPallet: ColorPallet
    private var title: String? = null
    /**
     * Set once during init from the chars_max attribute, falling back to getDefaultMaxChars;
     * formatTitle reads it on every setText call.
     */
    protected var maxChars: Int

    init {
        colorPallet = palettes.first { it.first == "blue" }.second
        // setupView must run first because the imageView!! and textView!! accesses below depend on
        // it. The open functions called from here and from getDefaultMaxChars run before any
        // subclass property initialisers, so overrides must not rely on subclass state.
        setupView(context)
        val arr = context.obtainStyledAttributes(
            attrs, R.styleable.LetterTileView, defStyleAttr, 0
        )
        val defColor = ContextCompat.getColor(context, R.color.base_black_80)
        setColor(arr.getColor(R.styleable.LetterTileView_color, defColor))
        maxChars =
            arr.getInt(R.styleable.LetterTileView_chars_max, getDefaultMaxChars(context))
        val defSize = context.resources.getDimension(R.dimen.size_small)
        val size = arr.getDimension(R.styleable.LetterTileView_size, defSize)
        // Width and height both take size, so the background is square; the layoutParams come from
        // the inflated layout and must already exist for the !! to pass.
        imageView!!.layoutParams.apply {
            height = size.toInt()
            width = size.toInt()
            imageView!!.setLayoutParams(this)
        }
        // Special case for tiny size, use smaller text as well
        if (size != context.resources.getDimension(R.dimen.size_medium) &&
            size == context.resources.getDimension(R.dimen.size_small_extra)
        ) {
            textView!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_small_extra)
            )
        }
        // recycle comes last because arr is read up to the size lookup; the TypedArray must not be
        // used after this.
        arr.recycle()
    }

    protected open fun getDefaultMaxChars(context: Context): Int {
        return context.resources.getInteger(R.integer.letter_tile_max_letters)
    }

    @DrawableRes
    protected open fun getBackgroundResId(): Int {
        return R.drawable.ic_background_circle_colourable
    }

    @LayoutRes
    protected open fun getLayoutResId(): Int {
        return R.layout.layout_letter_tile_view
    }

    fun setColor(@ColorInt color: Int) {
    }

    private fun createTintedDrawable(color: Int): Drawable {
        // If the background resource cannot be loaded, IllegalArgumentException is thrown, so
        // setText fails rather than leaving an untinted background.
        val drawable =
            ResourcesCompat.getDrawable(context.resources, getBackgroundResId(), context?.theme)
                ?: throw IllegalArgumentException()
        // SRC_IN keeps the drawable's alpha and replaces its colour, so the shape is preserved and
        // every visible pixel takes the given colour.
        drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        return drawable
    }

    /**
     * Formats the title into the text shown in the tile, using [maxChars].
     */
    private fun formatTitle(str: String?): String {
        return StringUtils.initials(str, maxChars)
    }

    private fun setColorPallet(colorPallet: ColorPallet) {
        this.colorPallet = colorPallet
        imageView?.setImageDrawable(createTintedDrawable(colorPallet.light))
        textView?.setTextColor(colorPallet.extraDark)
    }

    private fun setupView(context: Context) {
        inflate(context, getLayoutResId(), this)
        // These casts throw if the layout from getLayoutResId lacks a tile_background ImageView or
        // a tile_letter TextView.
        imageView = findViewById<View>(R.id.tile_background) as ImageView
        textView = findViewById<View>(R.id.tile_letter) as TextView
    }

    fun setText(text: String?) {
        title = formatTitle(text)
        textView?.text = title
        // The palette is hashed from the raw text, not the formatted initials, so two names with
        // the same initials can get different colours; null text keeps the current palette.
        text?.pickPallet()?.let { setColorPallet(it) }
    }

    /**
     * Holds five shades; this view uses only light for the background and extraDark for the
     * letter.
     */
    data class ColorPallet(
        @ColorInt val extraLight: Int,
        @ColorInt val light: Int,
        @ColorInt val normal: Int,
        @ColorInt val dark: Int,
        @ColorInt val extraDark: Int
    )

    companion object {
        /**
         * The order matters: pickPallet maps a hash to an index in this list, so reordering or
         * adding entries changes the colour of every tile.
         */
        private val palettes = listOf(
            "red" to ColorPallet(
                extraLight = "#F3B7BE".toColorInt(),
                light = "#EE99A3".toColorInt(),
                normal = "#DC3246".toColorInt(),
                dark = "#6E1923".toColorInt(),
                extraDark = "#4D1219".toColorInt()
            ),
            "orange" to ColorPallet(
                extraLight = "#FDD3A6".toColorInt(),
                light = "#FDC180".toColorInt(),
                normal = "#FA8200".toColorInt(),
                dark = "#7D4100".toColorInt(),
                extraDark = "#582E00".toColorInt()
            ),
            "yellow" to ColorPallet(
                extraLight = "#FDE1A6".toColorInt(),
                light = "#FDD580".toColorInt(),
                normal = "#FAAA00".toColorInt(),
                dark = "#7D5500".toColorInt(),
                extraDark = "#583C00".toColorInt()
            ),
            "green" to ColorPallet(
                extraLight = "#A6D3BB".toColorInt(),
                light = "#80C19E".toColorInt(),
                normal = "#00823C".toColorInt(),
                dark = "#00411E".toColorInt(),
                extraDark = "#002E15".toColorInt()
            ),
            "mint" to ColorPallet(
                extraLight = "#C2F3E1".toColorInt(),
                light = "#A8EED5".toColorInt(),
                normal = "#50DCAA".toColorInt(),
                dark = "#286E55".toColorInt(),
                extraDark = "#1C4D3C".toColorInt()
            ),
            "turquoise" to ColorPallet(
                extraLight = "#BBF3FD".toColorInt(),
                light = "#9EEEFD".toColorInt(),
                normal = "#3CDCFA".toColorInt(),
                dark = "#1E6E7D".toColorInt(),
                extraDark = "#154D58".toColorInt()
            ),
            "blue" to ColorPallet(
                extraLight = "#A6D0EC".toColorInt(),
                light = "#80BCE4".toColorInt(),
                normal = "#0078C8".toColorInt(),
                dark = "#003C64".toColorInt(),
                extraDark = "#002A46".toColorInt()
            ),
            "violet" to ColorPallet(
                extraLight = "#C5C5F6".toColorInt(),
                light = "#ADADF3".toColorInt(),
                normal = "#5A5AE6".toColorInt(),
                dark = "#2D2D73".toColorInt(),
                extraDark = "#202051".toColorInt()
            ),
            "grape" to ColorPallet(
                extraLight = "#E5BEEC".toColorInt(),
                light = "#DAA3E4".toColorInt(),
                normal = "#B446C8".toColorInt(),
                dark = "#5A2364".toColorInt(),
                extraDark = "#3F1946".toColorInt()
            ),
            "pink" to ColorPallet(
                extraLight = "#FFC9DA".toColorInt(),
                light = "#FFB2CB".toColorInt(),
                normal = "#FF6496".toColorInt(),
                dark = "#80324B".toColorInt(),
                extraDark = "#592335".toColorInt()
            ),
        )

        private fun String.pickPallet(): ColorPallet {
            // djb2 hash over the characters
            var hash: UInt = 5381u
            for (c in toCharArray()) {
                // Each step computes hash * 33 xor the char code, wrapping at 32 bits because hash
                // is a UInt. For "A": 5381 * 33 = 177573, and 177573 xor 65 = 177636.
                hash = ((hash shl 5) + hash) xor c.code.toUInt()
            }
            // use unsigned int
            val index: Int = (hash.toLong() % palettes.size).toInt()
            return palettes[index].second
        }
    }
}
