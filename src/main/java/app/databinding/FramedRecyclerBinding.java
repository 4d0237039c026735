/*
 * Abstract holder for a framed list screen: a FrameLayout with a RecyclerView, an empty-state text
 * and an included reference form. A subclass passes the views to the constructor, which stores
 * them in final public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("deprecation")
public abstract class FramedRecyclerBinding extends ViewDataBinding {
    @NonNull public final TextView emptyText;
    @NonNull public final FrameLayout frameLayout;
    /**
     * An included layout, so its own views are reached through this nested binding.
     */
    @NonNull public final ReferenceFormBinding referenceForm;
    @NonNull public final RecyclerView recyclerView;


    protected FramedRecyclerBinding(
            final Object bindingComponent,
            final View view,
            final int fieldID,
            final FrameLayout frameLayout,
            final RecyclerView recyclerView,
            final ReferenceFormBinding referenceForm,
            final TextView emptyText
    ) {
        super(bindingComponent, view, fieldID);
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.referenceForm = referenceForm;
        this.emptyText = emptyText;
    }
}
