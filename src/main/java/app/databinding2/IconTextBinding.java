/*
 * Holds the three view handles and the four bindable values of an icon-and-two-texts row. A
 * subclass fills the views through the constructor and reads these fields when it rebinds.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class IconTextBinding extends androidx.databinding.ViewDataBinding {

    protected Integer mTitleRes;
    protected Integer mSubtitleRes;
    protected Integer mIconRes;
    protected View.OnClickListener mClickListener;
    public final ImageView icon;
    public final TextView text;
    public final TextView text2;
    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView text, TextView text2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.text = text;
        this.text2 = text2;
    }

}
