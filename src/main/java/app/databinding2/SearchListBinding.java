/*
 * Declares a binding for a layout with a search view over a list. Five of its views are exposed as
 * public final fields: an app bar, an image view, a constraint layout, a recycler view and a
 * MaterialSearchView.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public abstract class SearchListBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final ImageView imageView;
    public final ConstraintLayout constraintLayout;
    public final RecyclerView recyclerView;
    public final MaterialSearchView searchView;

    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ImageView imageView, ConstraintLayout constraintLayout, RecyclerView recyclerView, MaterialSearchView searchView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }
}
