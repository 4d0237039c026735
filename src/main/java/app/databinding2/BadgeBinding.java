/*
 * Binding base that holds the Integer count for a badge layout; its subclass sets the count and
 * redraws the label.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BadgeBinding extends ViewDataBinding {

    protected Integer count;

    protected BadgeBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
