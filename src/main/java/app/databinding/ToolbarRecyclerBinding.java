/*
 * Holds the views of a toolbar-over-list screen (recycler view, content container, message text
 * and centred toolbar) for code that uses them directly; it declares no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView message;

    @NonNull
    public final CenteredToolbarTitleLayout toolbar;

    /**
     * Each view is stored once, at construction, from the references the subclass picks out of the
     * inflated layout.
     */
    protected ToolbarRecyclerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView recyclerView, LinearLayout content,
            TextView message, CenteredToolbarTitleLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.content = content;
        this.message = message;
        this.toolbar = toolbar;
    }
}
