/*
 * Abstract holder for the views of a row with a title, left and right texts and an action button,
 * each stored once by the constructor for subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonRowBinding extends ViewDataBinding {

    public final ImageButton actionButton;
    public final TextView rowTitle;
    public final RelativeLayout rowLayout;
    public final TextView leftText;
    public final TextView rightText;

    /**
     * The three TextView arguments are easy to swap: title goes to rowTitle, tvLeft to leftText
     * and tvRight to rightText.
     */
    protected ImageButtonRowBinding(Object bindingComponent, View root, int localFieldCount, ImageButton imageButton, TextView title, RelativeLayout layout, TextView tvLeft, TextView tvRight) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = imageButton;
        this.rowTitle = title;
        this.rowLayout = layout;
        this.leftText = tvLeft;
        this.rightText = tvRight;
    }
}
