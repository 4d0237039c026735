/*
 * Abstract holder for the views of a collapsing-toolbar screen that shows a list. A concrete
 * subclass passes in the inflated views, and the constructor stores each one in a final public
 * field for callers to use directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class CollapsingToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CenteredToolbarTitleLayout toolbarTitle;

    /**
     * Parameters arrive in a different order from the field declarations. Because titleText and
     * subtitleText are both TextViews, a subclass must pass them in exactly this order, or the two
     * texts swap without any error.
     */
    protected CollapsingToolbarBinding2(
            Object bindingComponent,
            View view,
            int fieldID,
            AppBarLayout appBar,
            TextView titleText,
            CollapsingToolbarLayout collapsingToolbar,
            ConstraintLayout contentLayout,
            View dividerView,
            TextView subtitleText,
            RecyclerView recyclerView,
            CenteredToolbarTitleLayout toolbarTitle) {
        super(bindingComponent, view, fieldID);

        this.appBar = appBar;
        this.titleText = titleText;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.toolbarTitle = toolbarTitle;
    }
}
