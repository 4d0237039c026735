/*
 * Abstract binding that holds a divider view and a value TextView, declares protected label and
 * state fields for subclasses, and leaves setLabel and setExpanded to them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewTextBinding extends ViewDataBinding {

    public final View divider;
    public final TextView valueText;
    protected String mLabel;
    protected boolean mHighlighted;
    protected boolean mSelected;

    /**
     * The plain View argument becomes divider and the TextView becomes valueText.
     */
    protected ViewTextBinding(Object bindingComponent, View root, int localFieldCount, View view, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.divider = view;
        this.valueText = textView;
    }

    public abstract void setLabel(String label);

    public abstract void setExpanded(boolean expanded);
}
