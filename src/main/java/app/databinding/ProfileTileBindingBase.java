/*
 * Exposes a profile tile's container, letter tile view and name text. It holds a tile letter and a
 * tile color that abstract setters write, for a subclass to apply.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.CircleLetterTileView;

public abstract class ProfileTileBindingBase extends ViewDataBinding {
  public final RelativeLayout container;
  public final CircleLetterTileView tile;
  public final TextView nameText;
  protected String tileLetter;
  /**
   * A boxed Integer, so null is a possible value here, unlike with an int.
   */
  protected Integer tileColor;

  public abstract void setTileLetter(String tileLetter);
  public abstract void setTileColor(Integer tileColor);

  protected ProfileTileBindingBase(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout container, CircleLetterTileView tile, TextView nameText) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.tile = tile;
    this.nameText = nameText;
  }
}
