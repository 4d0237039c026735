/*
 * Abstract binding for one option row in the quote display picker. It holds an icon, a label text
 * and the ConstraintLayout root, plus a click handler, a checked flag and a label that a concrete
 * subclass receives through the abstract setters. inflate builds the row from
 * list_item_quote_display_option_picker using the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;

public abstract class QuoteDisplayOptionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView labelText;

    /**
     * These protected values are written by the subclass's setters; how they reach the views is
     * decided in that subclass.
     */
    protected View.OnClickListener clickHandler;
    protected boolean checked;
    protected CharSequence label;

    protected QuoteDisplayOptionBinding(
            Object bindingComponent,
            View view,
            int fieldID,
            ImageView iconView,
            ConstraintLayout rootLayout,
            TextView labelText) {
        super(bindingComponent, view, fieldID);
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    public abstract void setLabel(CharSequence label);

    public abstract void setChecked(boolean checked);

    @NonNull
    public static QuoteDisplayOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses DataBindingUtil's default component, so callers need only an inflater and the
        // parent.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("deprecation")
    @NonNull
    public static QuoteDisplayOptionBinding inflateWithComponent (@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        // attachToParent is passed through to inflation: when true, the row is added to parent;
        // otherwise parent only supplies layout parameters.
        return (QuoteDisplayOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_quote_display_option_picker, parent, attachToParent, bindingComponent);
    }
}
