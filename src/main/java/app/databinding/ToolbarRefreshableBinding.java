/*
 * Declares a screen with a centred toolbar title over an included refreshable list, plus a
 * separate empty container. Only the view references are held here; a subclass finds and supplies
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.CenteredToolbarTitleLayout;

public abstract class ToolbarRefreshableBinding extends ViewDataBinding {

    protected ToolbarRefreshableBinding(Object _bindingComponent, View _root, int _localFieldCount
        
          , RefreshableListBinding refreshableList
          , LinearLayout emptyContainer
          , TextView titleText
          , CenteredToolbarTitleLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        
            // Stored final, so the included list's views are reached through this child binding's
            // own fields.
            this.refreshableList = refreshableList;
            this.emptyContainer = emptyContainer;
            this.titleText = titleText;
            this.titleLayout = titleLayout;
    }

      @NonNull
    public final RefreshableListBinding refreshableList;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final TextView titleText;

    /**
     * The toolbar title container; titleText is a separate field for the text inside it.
     */
    @NonNull
    public final CenteredToolbarTitleLayout titleLayout;
}
