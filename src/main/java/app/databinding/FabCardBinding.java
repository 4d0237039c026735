/*
 * Binds a floating action button, its text label and the card around them. It declares abstract
 * setters for the label, icon and click listener, which a concrete subclass implements. The three
 * protected fields hold the values those setters are given.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabCardBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final TextView labelView;

  public final CardView card;

  protected String label;

  protected Drawable icon;

  protected View.OnClickListener clickListener;

  protected FabCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, TextView labelView, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.labelView = labelView;
    this.card = card;
  }

  public abstract void setLabel(String label);

  public abstract void setIcon(Drawable icon);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
