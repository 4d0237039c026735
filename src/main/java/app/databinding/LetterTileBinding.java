/*
 * Exposes a letter tile layout as three final fields: a LetterTileView, a label TextView and their
 * ConstraintLayout. Subclasses fill them through the protected constructor, and no variables are
 * declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.LetterTileView;

public abstract class LetterTileBinding extends ViewDataBinding {
  @NonNull
  public final LetterTileView letterTile;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout tileContainer;

  /**
   * The local field count goes straight to ViewDataBinding, which sizes its set of observed-field
   * slots from it.
   */
  protected LetterTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LetterTileView letterTile, TextView labelText, ConstraintLayout tileContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.letterTile = letterTile;
    this.labelText = labelText;
    this.tileContainer = tileContainer;
  }
}
