/*
 * Exposes one details layout as public final fields. Included layouts appear as nested bindings:
 * two details rows, a three-field form, a list item and an invoice item. Plain views appear
 * directly: a header text, a linear container, a frame container and a recycler list. The
 * constructor passes the component, root and local field count to ViewDataBinding and then stores
 * each reference. The class is abstract and has no inflate method, so instances come from a
 * subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContactDetailsBinding extends ViewDataBinding {
  /**
   * primaryField and secondaryField share one nested binding type but are separate includes with
   * separate views.
   */
  public final ListItemDetailsBinding primaryField;

  public final ThreeFieldFormBinding headerField;

  public final ListItemDetailsBinding secondaryField;

  public final ListItemBinding2 contactView;

  public final InvoiceItemBinding2 amountView;

  public final TextView headerText;

  public final LinearLayout detailsContainer;

  public final FrameLayout frameContainer;

  public final RecyclerView itemList;

  protected ContactDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListItemDetailsBinding primaryField, ThreeFieldFormBinding headerField,
      ListItemDetailsBinding secondaryField, ListItemBinding2 contactView,
      InvoiceItemBinding2 amountView, TextView headerText, LinearLayout detailsContainer,
      FrameLayout frameContainer, RecyclerView itemList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryField = primaryField;
    this.headerField = headerField;
    this.secondaryField = secondaryField;
    this.contactView = contactView;
    this.amountView = amountView;
    this.headerText = headerText;
    this.detailsContainer = detailsContainer;
    this.frameContainer = frameContainer;
    this.itemList = itemList;
  }
}
