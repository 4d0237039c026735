/*
 * Declares the view references of a budget overview layout: a title, a divider, a letter tile, a
 * totals section and five detail rows that are nested bindings. The superclass constructor
 * receives the binding component, the root view and the count of observed fields. Every reference
 * is then stored once in a final field, so later code reads the views without looking them up
 * again.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BudgetOverviewBinding extends ViewDataBinding {

    @NonNull
    public final ListItemDetailsBinding estimatedItem;
    @NonNull
    public final ListItemDetailsBinding budgetItem;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ListItemDetailsBinding summaryItem;
    @NonNull
    public final LetterTileBinding remainingItem;
    @NonNull
    public final View divider;
    @NonNull
    public final ListItemSummaryBinding totalsSection;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ListItemDetailsBinding trackedItem;
    @NonNull
    public final ListItemDetailsBinding footerItem;

    /**
     * The parameters come in a different order from the field declarations. Any code calling this
     * constructor must pass the views positionally in this parameter order, or the wrong view
     * lands in a field of the same type, such as one detail row in place of another.
     */
    protected BudgetOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull ConstraintLayout rootLayout
        , @NonNull View divider
        , @NonNull ListItemDetailsBinding estimatedItem
        , @NonNull LetterTileBinding remainingItem
        , @NonNull ListItemDetailsBinding trackedItem
        , @NonNull ListItemDetailsBinding budgetItem
        , @NonNull TextView titleView
        , @NonNull ListItemDetailsBinding footerItem
        , @NonNull ListItemDetailsBinding summaryItem
        , @NonNull ListItemSummaryBinding totalsSection
    ) {
        // The super call must run before the field assignments, as Java requires. _localFieldCount
        // tells the base class how many observable slots this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.estimatedItem = estimatedItem;
        this.budgetItem = budgetItem;
        this.titleView = titleView;
        this.summaryItem = summaryItem;
        this.remainingItem = remainingItem;
        this.divider = divider;
        this.totalsSection = totalsSection;
        this.rootLayout = rootLayout;
        this.trackedItem = trackedItem;
        this.footerItem = footerItem;
    }
}
