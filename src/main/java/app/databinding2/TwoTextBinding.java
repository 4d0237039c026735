/*
 * Declares the two text-view handles for the list_location_search layout and inflates that layout
 * as a typed binding. inflate passes the default binding component to inflateInternal, which casts
 * the result and throws ClassCastException if the layout is bound to another binding type.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends androidx.databinding.ViewDataBinding {

    public final TextView firstText;
    public final TextView secondText;
    /**
     * The local field count a subclass passes sets how many observable slots the base binding
     * reserves.
     */
    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }
    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TwoTextBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (TwoTextBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.list_location_search, root, attachToRoot, bindingComponent);
    }

}
