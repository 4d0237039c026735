/*
 * Abstract binding for an icon with a title and subtitle: it keeps the three views and declares
 * fields for the icon, title and subtitle values, which subclasses fill through the abstract
 * setters.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTitleBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    protected String mTitle;
    protected String mSubtitle;
    protected Drawable mIcon;

    /**
     * The argument named contentText becomes titleView and the one named titleText becomes
     * subtitleView, so callers must pass them in that order.
     */
    protected ImageTitleBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView contentText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = icon;
        this.titleView = contentText;
        this.subtitleView = titleText;
    }

    public abstract void setIcon(Drawable icon);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);
}
