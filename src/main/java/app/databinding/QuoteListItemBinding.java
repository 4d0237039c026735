/*
 * Abstract binding for a quote list row with a status dot, title, amount and status texts inside a
 * ConstraintLayout, plus static helpers that bind an existing row view. bind uses the default
 * binding component. bindWithComponent passes the given component to ViewDataBinding.bind with the
 * list_item_quote layout and casts the result.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.DotView;

public abstract class QuoteListItemBinding extends ViewDataBinding {

    public final DotView statusDot;
    public final TextView quoteTitle;
    public final TextView quoteAmount;
    public final TextView quoteStatus;
    public final ConstraintLayout rootLayout;


    /**
     * Arguments go in the order dot, title, amount, status, layout; the three TextViews share a
     * type, so a swap still compiles and fills the wrong field.
     */
    protected QuoteListItemBinding(Object bindingComponent, View root, int localFieldCount, com.obvedex.projects.presentation.ui.view.DotView dot, TextView title, TextView amountView, TextView statusView, androidx.constraintlayout.widget.ConstraintLayout constraintLayout) {
        super(bindingComponent, root, localFieldCount);
        this.statusDot = dot;
        this.quoteTitle = title;
        this.quoteAmount = amountView;
        this.quoteStatus = statusView;
        this.rootLayout = constraintLayout;
    }

    public static QuoteListItemBinding bind(View view) {
        return QuoteListItemBinding.bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static QuoteListItemBinding bindWithComponent(View view, Object obj) {
        // The cast assumes that the binding created for list_item_quote is a QuoteListItemBinding.
        return (QuoteListItemBinding) ViewDataBinding.bind(obj, view, R.layout.list_item_quote);
    }
}
