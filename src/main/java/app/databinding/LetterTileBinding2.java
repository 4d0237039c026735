/*
 * Typed holder for a row layout with a letter tile, five text views (primary, summary, amount,
 * time, extra) and a constraint barrier. The constructor passes the component, root and local
 * field count to ViewDataBinding and stores the references. No variables or setters are declared,
 * so callers set values on the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.obvedex.projects.presentation.ui.view.LetterTileView;

public abstract class LetterTileBinding2 extends ViewDataBinding {
  public final Barrier barrier;

  public final TextView primaryText;

  public final LetterTileView letterTile;

  public final TextView summaryText;

  public final TextView amountText;

  public final TextView timeText;

  public final TextView extraText;

  protected LetterTileBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, TextView primaryText, LetterTileView letterTile, TextView summaryText,
      TextView amountText, TextView timeText, TextView extraText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.primaryText = primaryText;
    this.letterTile = letterTile;
    this.summaryText = summaryText;
    this.amountText = amountText;
    this.timeText = timeText;
    this.extraText = extraText;
  }
}
