/*
 * Declares a binding with five public final views, one of them a LetterTileView. Four variables,
 * three CharSequence texts and an Integer count, sit in protected fields that the abstract setters
 * fill.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.LetterTileView;

public abstract class LetterTileBinding extends ViewDataBinding {
    protected CharSequence titleText;
    protected Integer countValue;
    protected CharSequence subtitleText;
    protected CharSequence descriptionText;
    public final TextView titleView;
    public final LetterTileView letterTile;
    public final TextView subtitleView;
    public final TextView countView;
    public final TextView labelView;

    protected LetterTileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, LetterTileView letterTile, TextView subtitleView, TextView countView, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.letterTile = letterTile;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.labelView = labelView;
    }

    public abstract void setDescriptionText(CharSequence descriptionText);

    /**
     * Stores into countValue; as an Integer the count may be null.
     */
    public abstract void setCount(Integer count);

    public abstract void setSubtitleText(CharSequence subtitleText);

    public abstract void setTitleText(CharSequence titleText);
}
