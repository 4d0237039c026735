/*
 * Abstract binding for the invoice-methods fragment layout that exposes its method list and
 * empty-state text as public fields. Instances come from the inflate helpers, which inflate that
 * layout through ViewDataBinding and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obvedex.projects.R;

public abstract class InvoiceMethodsBinding extends ViewDataBinding {

    public final RecyclerView methodsList;

    public final TextView emptyText;

  protected InvoiceMethodsBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView methodsList, TextView emptyText) {
    super(bindingComponent, root, localFieldCount);
    this.methodsList = methodsList;
    this.emptyText = emptyText;
  }

  public static InvoiceMethodsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent, so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InvoiceMethodsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds only if the binding registered for fragment_invoice_methods is this type or a
    // subclass; otherwise it throws ClassCastException.
    return (InvoiceMethodsBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_invoice_methods, root, attachToRoot, bindingComponent);
  }
}
