/*
 * Abstract binding for a row with title, subtitle and amount text and an icon inside a
 * ConstraintLayout, plus a protected SelectablePeriodItem slot for its model. The constructor
 * forwards the component, root and local field count to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import feature.periods.SelectablePeriodItem;

public abstract class ItemRowBinding extends ViewDataBinding {

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView iconView;

  public final ConstraintLayout rootLayout;

  public final TextView amountText;

  protected SelectablePeriodItem itemModel;

  protected ItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView iconView,
      ConstraintLayout rootLayout, TextView amountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.amountText = amountText;
  }
}
