/*
 * Declares the views and variables of a detail card binding for a subclass to fill in. Five text
 * views are public final fields for direct access. Five strings and two click listeners sit in
 * protected fields that the abstract setters store into.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DetailCardBinding extends ViewDataBinding {
    protected String title;
    protected String subtitle;
    protected String primaryText;
    protected String secondaryText;
    protected String tertiaryText;
    protected View.OnClickListener primaryClickListener;
    protected View.OnClickListener secondaryClickListener;
    public final TextView primaryView;
    public final TextView tertiaryView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView footerView;

    protected DetailCardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryView, TextView tertiaryView, TextView titleView, TextView subtitleView, TextView footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = primaryView;
        this.tertiaryView = tertiaryView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    /**
     * Each setter stores one variable; how and when the card's views show it is left to the
     * implementing class.
     */
    public abstract void setTitle(String title);

    public abstract void setPrimaryText(String primaryText);

    public abstract void setTertiaryText(String tertiaryText);

    public abstract void setSubtitle(String subtitle);

    public abstract void setSecondaryText(String secondaryText);

    public abstract void setPrimaryClickListener(View.OnClickListener primaryClickListener);

    public abstract void setSecondaryClickListener(View.OnClickListener secondaryClickListener);
}
