/*
 * Declares the views of an assigned-user row, a letter tile, a name text, a role text and the
 * ConstraintLayout root, and offers static bind methods. The bind methods hand an existing view to
 * ViewDataBinding.bind with this row's layout id, which returns the matching binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.R;
import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

public abstract class ListItemAssignedUserBinding extends ViewDataBinding {

    protected ListItemAssignedUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        
          , CircleLetterTileView letterTileView
          , TextView userNameText
          , TextView userRoleText
          , ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        
            this.letterTileView = letterTileView;
            this.userNameText = userNameText;
            this.userRoleText = userRoleText;
            this.rootLayout = rootLayout;
    }

      @NonNull
    public final CircleLetterTileView letterTileView;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final TextView userRoleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Uses the default binding component, so callers need not supply one.
     */
    @NonNull
    public static ListItemAssignedUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemAssignedUserBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds when the view was inflated from list_item_assigned_user. A view from
        // another layout makes this fail.
        return (ListItemAssignedUserBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.list_item_assigned_user);
    }
}
