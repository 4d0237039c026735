/*
 * Abstract base for a layout with an included product binding and a progress bar. It exposes both
 * views as public fields and holds the view model that subclasses receive through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {


    @NonNull
    public final InventoryProductBinding includedLayout;
    @NonNull
    public final ProgressBar progressBar;

    protected dravotix.edit.EditDravoTixActions mViewModel;

    protected ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , InventoryProductBinding includedLayout, ProgressBar progressBar) {
        // _localFieldCount tells the base binding how many observable fields the subclass will
        // register.
        super(_bindingComponent, _root, _localFieldCount);
        this.includedLayout = includedLayout;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable dravotix.edit.EditDravoTixActions ViewModel);

}
