/*
 * Declares the view references of a value row: title, subtitle, value and detail texts, a progress
 * bar, and a barrier inside a constraint layout root. The constructor calls the base class and
 * then stores each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ValueRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView detailView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final Barrier labelBarrier;

    /**
     * Four parameters are TextViews, so they must arrive in this order; the order differs from the
     * field declaration order above.
     */
    protected ValueRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull Barrier labelBarrier
        , @NonNull ConstraintLayout rootLayout
        , @NonNull TextView titleView
        , @NonNull TextView subtitleView
        , @NonNull ProgressBar progressBar
        , @NonNull TextView valueView
        , @NonNull TextView detailView
    ) {
        // The super call sets up the binding on _root with the given count of observed fields
        // before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.detailView = detailView;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.valueView = valueView;
        // The barrier is kept with the views, so code can reach the constraint element that aligns
        // against the labels.
        this.labelBarrier = labelBarrier;
    }
}
