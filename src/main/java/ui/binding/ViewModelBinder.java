/*
 * Sets the fragment's navigator field to the given item listener; the class keeps no state.
 */
package ui.binding;

import app.di2.ItemListener;

public final class ViewModelBinder<VM extends InvoiceViewModel> {
    public static <VM extends InvoiceViewModel> void bindState(BaseInvoiceFragment<VM> fragment, ItemListener itemListener) {
        fragment.navigator = itemListener;
    }
}
