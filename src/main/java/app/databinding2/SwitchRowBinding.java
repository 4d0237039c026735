/*
 * Abstract binding for a list row that exposes its title, icon and switch views and holds the
 * row's eight variables as protected fields. The implementation reads these fields on each rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {

    public final TextView titleText;

    public final ImageView icon;

    public final Switch toggle;

    /**
     * startValue and endValue are formatted into the icon's image string, and a null value is read
     * as 0.0.
     */
    protected Double startValue;

    protected String defaultText;

    protected CompoundButton.OnCheckedChangeListener checkedChangeListener;

    protected Boolean checked;

    protected String text;

    protected Double endValue;

    protected View.OnClickListener clickListener;

    protected String description;

    protected SwitchRowBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, ImageView icon, Switch toggle) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.icon = icon;
        this.toggle = toggle;
    }

}
