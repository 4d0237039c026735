/*
 * Declares a contact row with an avatar image, a letter tile and a label, plus count, title,
 * checked and click-listener values. Subclasses store those values through the abstract setters
 * and decide how they reach the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

public abstract class ListItemContactBinding extends ViewDataBinding {

    /**
     * Written only by subclasses through the setters below; nothing in this class reads them.
     */
    protected int count;
    protected java.lang.CharSequence title;
    protected boolean checked;
    protected View.OnClickListener clickListener;

    protected ListItemContactBinding(Object _bindingComponent, View _root, int _localFieldCount
        
          , ImageView avatarImage
          , CircleLetterTileView letterTile
          , TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        
            this.avatarImage = avatarImage;
            this.letterTile = letterTile;
            this.label = label;
    }

    public abstract void setCount(int Count);

    public abstract void setTitle(@Nullable java.lang.CharSequence title);

    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

    /**
     * Takes a primitive boolean, so there is no null state for checked.
     */
    public abstract void setChecked(boolean checked);

      @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final CircleLetterTileView letterTile;

    @NonNull
    public final TextView label;
}
