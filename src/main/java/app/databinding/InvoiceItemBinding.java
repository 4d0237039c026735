/*
 * Declares the view references of an invoice list row: title, subtitle, amount and status texts, a
 * status dot and a relative layout root. The constructor stores the views it is given. The static
 * bind methods wrap an existing inflated row view and return its binding cast to this type.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.DotView;

public abstract class InvoiceItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final DotView statusDot;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Views must be passed in this positional order; four of them are TextViews, so swapping any
     * two would still compile.
     */
    protected InvoiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull TextView titleView
        , @NonNull TextView subtitleView
        , @NonNull TextView amountView
        , @NonNull TextView statusView
        , @NonNull DotView statusDot
        , @NonNull RelativeLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.statusView = statusView;
        this.titleView = titleView;
        this.statusDot = statusDot;
        this.rootLayout = rootLayout;
    }

    public static InvoiceItemBinding bind(@NonNull View view) {
        // Passes the default binding component from DataBindingUtil, so callers without a custom
        // component use this overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    public static InvoiceItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The layout id tells the library which layout the view is expected to come from before
        // the result is cast to this type.
        return (InvoiceItemBinding)ViewDataBinding.bind(_bindingComponent, view, com.obvedex.projects.R.layout.list_item_invoice);
    }
}
