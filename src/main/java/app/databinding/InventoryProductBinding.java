/*
 * Base binding for an inventory product form: it exposes the form's widgets and declares the
 * values bound into them. The constructor receives every view already located and stores each in a
 * public final field, so callers reach widgets directly. Three of those fields are nested bindings
 * of included layouts. The form's data reaches the binding only through the abstract setters,
 * which any concrete subclass must implement. That data covers two prices, the tax rate, stock
 * figures, reorder level, SKU, category, unit, tracking flag and the product info object.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.helpers.ExpenseFormatter;
import billing.MarkupType;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obvedex.projects.infrastructure.data.model.inventory.InventoryProductInfo;

public abstract class InventoryProductBinding extends ViewDataBinding {
  public final TextInputLayout skuLayout;

  public final TextInputEditText skuInput;

  public final TextView categoryLabel;

  public final TextView unitLabel;

  public final TextInputLayout openingStockLayout;

  public final TextInputEditText openingStockInput;

  public final TextInputLayout stockValueLayout;

  public final TextInputEditText stockValueInput;

  public final LinearLayout categoryContainer;

  public final AutoCompleteTextView categoryInput;

  public final TextInputLayout reorderLayout;

  /**
   * inputFields, summary and unitButton are bindings of included layouts rather than views, so
   * their own widgets and variables are reached through them.
   */
  public final TextInputFieldBinding inputFields;

  public final ListItemSummaryBinding summary;

  public final TextInputLayout salePriceLayout;

  public final TextInputEditText salePriceInput;

  public final TextInputEditText purchasePriceInput;

  public final TextInputLayout taxRateLayout;

  public final ButtonBinding unitButton;

  public final TextInputLayout purchasePriceLayout;

  public final TextInputEditText reorderInput;

  public final TextInputEditText taxRateInput;

  public final TextInputLayout trackedLayout;

  /**
   * None of these variable fields has an initializer, so each reads null until something stores a
   * value; the boxed Double and Boolean types can hold that null where primitives could not.
   */
  protected Double purchasePrice;

  protected Double salePrice;

  protected Double taxRate;

  protected Boolean isTracked;

  protected ExpenseFormatter category;

  protected String sku;

  protected InventoryProductInfo productInfo;

  protected Double reorderLevel;

  protected Double openingStock;

  protected Double stockValue;

  protected MarkupType unitOfMeasure;

  /**
   * Each argument is assigned to the field of the same name. Several parameters share a type, so
   * arguments passed in the wrong order would still compile and wire a field to the wrong widget.
   */
  protected InventoryProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout skuLayout, TextInputEditText skuInput, TextView categoryLabel,
      TextView unitLabel, TextInputLayout openingStockLayout,
      TextInputEditText openingStockInput, TextInputLayout stockValueLayout,
      TextInputEditText stockValueInput, LinearLayout categoryContainer,
      AutoCompleteTextView categoryInput, TextInputLayout reorderLayout,
      TextInputFieldBinding inputFields, ListItemSummaryBinding summary,
      TextInputLayout salePriceLayout, TextInputEditText salePriceInput,
      TextInputEditText purchasePriceInput, TextInputLayout taxRateLayout, ButtonBinding unitButton,
      TextInputLayout purchasePriceLayout, TextInputEditText reorderInput,
      TextInputEditText taxRateInput, TextInputLayout trackedLayout) {
    // _localFieldCount tells ViewDataBinding how many observable slots to track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.skuLayout = skuLayout;
    this.skuInput = skuInput;
    this.categoryLabel = categoryLabel;
    this.unitLabel = unitLabel;
    this.openingStockLayout = openingStockLayout;
    this.openingStockInput = openingStockInput;
    this.stockValueLayout = stockValueLayout;
    this.stockValueInput = stockValueInput;
    this.categoryContainer = categoryContainer;
    this.categoryInput = categoryInput;
    this.reorderLayout = reorderLayout;
    this.inputFields = inputFields;
    this.summary = summary;
    this.salePriceLayout = salePriceLayout;
    this.salePriceInput = salePriceInput;
    this.purchasePriceInput = purchasePriceInput;
    this.taxRateLayout = taxRateLayout;
    this.unitButton = unitButton;
    this.purchasePriceLayout = purchasePriceLayout;
    this.reorderInput = reorderInput;
    this.taxRateInput = taxRateInput;
    this.trackedLayout = trackedLayout;
  }

  public abstract void setPurchasePrice(Double purchasePrice);

  public abstract void setSalePrice(Double salePrice);

  public abstract void setTaxRate(Double taxRate);

  public abstract void setIsTracked(Boolean isTracked);

  public abstract void setCategory(ExpenseFormatter category);

  public abstract void setSku(String sku);

  public abstract void setProductInfo(InventoryProductInfo productInfo);

  public abstract void setReorderLevel(Double reorderLevel);

  public abstract void setOpeningStock(Double openingStock);

  public abstract void setStockValue(Double stockValue);

  public abstract void setUnitOfMeasure(MarkupType unitOfMeasure);
}
