/*
 * A LetterTileView that supplies circle-specific resources: the default maximum character count
 * read from an integer resource, the circle tile background color, and its own layout.
 */
package com.obvedex.projects.presentation.ui.view

import com.obvedex.projects.R

import android.content.Context
import android.util.AttributeSet

class CircleLetterTileView(context: Context?, attrs: AttributeSet?) :
    LetterTileView(context!!, attrs) {

    override fun getDefaultMaxChars(context: Context): Int {
        return context.resources.getInteger(R.integer.defaultMaxChars)
    }

    override fun getBackgroundResId(): Int {
        return R.color.circleTileBackground
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_circle_letter_tile
    }
}
