/*
 * Holds the four views of a selectable list row (title, subtitle, check icon and clickable
 * container) together with the PeriodItem bound to them; subclasses fill in the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import feature.periods.PeriodItem;

public abstract class ListItemActionBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    /**
     * The row's current item; the implementation registers it for change events so that its
     * property changes refresh the row.
     */
    @Bindable
    protected PeriodItem item;

    protected ListItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView subtitleText, ImageView iconView, ConstraintLayout container,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.container = container;
        this.titleText = titleText;
    }
}
