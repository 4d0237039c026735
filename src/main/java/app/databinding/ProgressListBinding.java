/*
 * Declares the holder for a list screen with a header from an included binding and a loading bar.
 * The view model is stored by a subclass through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.dravotix.CreateExpenseActions;

public abstract class ProgressListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final InventoryProductBinding headerBinding;
    @NonNull
    public final ProgressBar loadingBar;
    // variables
    @Nullable
    protected CreateExpenseActions viewModel;

    protected ProgressListBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull InventoryProductBinding headerBinding
        , @NonNull ProgressBar loadingBar
    ) {
        // _localFieldCount is passed to ViewDataBinding unchanged and sets how many observable
        // fields a subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.loadingBar = loadingBar;
    }

    /**
     * The parameter is nullable, so implementations must accept a cleared view model.
     */
    public abstract void setViewModel(@Nullable CreateExpenseActions ViewModel);

}
