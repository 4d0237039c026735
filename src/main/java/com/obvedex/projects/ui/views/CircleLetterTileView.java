/*
 * Supplies circle-specific resources to LabelledTileView's overridable hooks: a default character
 * count from an integer resource, a circular tile drawable and its own layout. The constructors
 * only pass their arguments through.
 */
package com.obvedex.projects.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvedex.projects.R;

public class CircleLetterTileView extends LetterTileView {

    public CircleLetterTileView(Context context) {
        super(context);
    }

    /**
     * Reads the count from resources through the passed context on every call rather than caching
     * it.
     */
    @Override
    protected int getDefaultCharCount(Context context) {
        return context.getResources().getInteger(R.integer.circle_letter_tile_default_chars);
    }

    public CircleLetterTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLetterTileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.circle_color_tile;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_circle_letter_tile;
    }

}
