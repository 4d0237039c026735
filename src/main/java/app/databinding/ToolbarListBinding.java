/*
 * Abstract base for a toolbar list screen that stores the list, progress bar, title views and
 * toolbar, and declares the loading and title setters that subclasses implement.
 * SmallTitleListBinding writes mLoading and mTitle in those setters and reads them back in
 * executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class ToolbarListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final LinearLayout contentLayout;
    public final TextView titleView;
    public final CenteredToolbarTitleLayout toolbarTitle;
    protected boolean mLoading;
    protected String mTitle;

    /**
     * small_title_layout is stored as contentLayout and title as titleView; the other arguments
     * keep their names.
     */
    protected ToolbarListBinding(Object object, View view, int localFieldCount, RecyclerView recycler_view, ProgressBar progress_bar, LinearLayout small_title_layout, TextView title, CenteredToolbarTitleLayout toolbarTitle) {
        super(object, view, localFieldCount);
        this.recyclerView = recycler_view;
        this.progressBar = progress_bar;
        this.contentLayout = small_title_layout;
        this.titleView = title;
        this.toolbarTitle = toolbarTitle;
    }

    public abstract void setLoading(boolean loading);

    public abstract void setTitle(String title);
}
