/*
 * Abstract holder for a check-box list row. It keeps the IndeterminateCheckBox, an indicator
 * image, a label and a subtitle in final public fields, and an EditableContent item that a
 * concrete subclass stores through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.common.EditableContent;

import com.obvedex.projects.ui.widgets.IndeterminateCheckBox;

public abstract class CheckBoxItemBinding extends ViewDataBinding {
    protected EditableContent item;
    @NonNull public final IndeterminateCheckBox checkBox;
    @NonNull public final ImageView indicatorView;
    @NonNull public final TextView labelText;
    @NonNull public final TextView subtitleText;

    /**
     * labelText and subtitleText are both TextViews, so a subclass that swaps them still compiles
     * but wires the texts the wrong way round.
     */
    protected CheckBoxItemBinding(
            final Object bindingComponent,
            final View view,
            final int fieldID,
            final IndeterminateCheckBox checkBox,
            final ImageView indicatorView,
            final TextView labelText,
            final TextView subtitleText
    ) {
        super(bindingComponent, view, fieldID);
        this.checkBox = checkBox;
        this.indicatorView = indicatorView;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
    }

    public abstract void setItem(EditableContent item);
}
