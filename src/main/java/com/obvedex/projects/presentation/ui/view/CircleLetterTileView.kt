package com.obvedex.projects.presentation.ui.view

import android.content.Context
import android.util.AttributeSet
import res.Colors
import res.Integers
import res.LayoutResources

/**
 * The context must be non-null; a null one throws before the superclass runs.
 */
class CircleLetterTileView(context: Context?, attrs: AttributeSet?) :
    LetterTileView(context!!, attrs) {

    /**
     * The character limit comes from an integer resource, so it can vary by configuration.
     */
    override fun getDefaultMaxChars(context: Context): Int {
        return context.resources.getInteger(Integers.defaultMaxChars)
    }

    override fun getBackgroundResId(): Int {
        return Colors.circleTileBackground
    }

    override fun getLayoutResId(): Int {
        return LayoutResources.circleLetterTile
    }
}
