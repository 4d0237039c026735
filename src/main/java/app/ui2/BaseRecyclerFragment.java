/*
 * Adds a decoration built from the subclass's DecoratorSource, created right after the base class
 * sets up its RecyclerView.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.ui.abstractions.fragments.AbstractRefreshableEmptyStateRecyclerViewFragment;

import recycler.DecoratorSource;
import recycler.ItemDecorator;

public abstract class BaseRecyclerFragment<T extends RecyclerView.Adapter>
        extends AbstractRefreshableEmptyStateRecyclerViewFragment<T> {

    protected ItemDecorator presenter;

    protected abstract DecoratorSource createPresenter();

    @Override
    protected void setUpRecyclerView() {
        super.setUpRecyclerView();

        presenter = new ItemDecorator<>(createPresenter());
        // Index 0 puts this decoration ahead of any decorations already added.
        recyclerView.addItemDecoration(presenter, 0);
    }

    protected void resetPresenter() {
        // presenter is null until setUpRecyclerView has run, so this must not be called before
        // that.
        presenter.reset();
    }
}
