/*
 * Declares the view fields for a card that holds a map, a title row, two dividers, an action icon
 * with a label, and a switch. It also holds bindable variables for the switch state, its change
 * listener, an enabled flag, a numeric value and a text. A subclass constructor supplies all the
 * views, and they stay fixed afterward. The variables are protected, so only an implementation can
 * read and set them.
 */
package app.databinding2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

@SuppressWarnings("unchecked")
public abstract class MapCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final Switch toggleSwitch;

  /**
   * Argument order must match the subclass call. Several parameters share a type (two
   * ConstraintLayouts, three ImageViews, two TextViews, two Views), so swapping them would still
   * compile but would bind the wrong widgets.
   */
  protected MapCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView icon, TextView titleView, View dividerTop,
      View dividerBottom, CardView card, ImageView arrowIcon, MapView mapView,
      ConstraintLayout contentLayout, ImageView actionIcon, TextView actionLabel,
      Switch toggleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.icon = icon;
    this.titleView = titleView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.card = card;
    this.arrowIcon = arrowIcon;
    this.mapView = mapView;
    this.contentLayout = contentLayout;
    this.actionIcon = actionIcon;
    this.actionLabel = actionLabel;
    this.toggleSwitch = toggleSwitch;
  }

  protected Boolean checked;

  protected CompoundButton.OnCheckedChangeListener checkedListener;

  protected Boolean enabled;

  protected Double value;

  protected String text;
}
