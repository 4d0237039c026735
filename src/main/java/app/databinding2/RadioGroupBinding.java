/*
 * Declares the view handles and the GroupingPickerViewModel slot for the fragment_grouping_picker
 * layout: a radio group with two radio buttons, a title, a toolbar and a divider. inflate supplies
 * the default binding component and delegates to inflateInternal, which inflates that layout and
 * casts the binding it produces.
 */
package app.databinding2;

import com.obvedex.projects.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

import app.features.choice.GroupingPickerViewModel;

public abstract class RadioGroupBinding extends androidx.databinding.ViewDataBinding {

    public final View divider;
    public final RadioButton radioFirst;
    public final RadioButton radioSecond;
    /**
     * Holds the model given to setViewModel, for a subclass to read when it rebinds.
     */
    protected GroupingPickerViewModel mViewModel;
    public final RadioGroup radioGroup;
    public final TextView titleText;
    public final CenteredToolbarTitleLayout toolbarTitle;
    protected RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, RadioButton radioFirst, RadioButton radioSecond, RadioGroup radioGroup, TextView titleText, CenteredToolbarTitleLayout toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioGroup = radioGroup;
        this.titleText = titleText;
        this.toolbarTitle = toolbarTitle;
    }
    public abstract void setViewModel(GroupingPickerViewModel viewModel);
    public static RadioGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params, and the caller attaches the
        // returned root view.
        return inflateInternal(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RadioGroupBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast fails with ClassCastException if this layout resource is bound to a different
        // binding class.
        return (RadioGroupBinding) ViewDataBinding.inflateInternal(inflater, com.obvedex.projects.R.layout.fragment_grouping_picker, root, attachToRoot, bindingComponent);
    }

}
