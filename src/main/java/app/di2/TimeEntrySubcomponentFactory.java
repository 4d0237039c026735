/*
 * Dagger Android injector interface whose target type is InvoiceMethodFragment.
 */
package app.di2;

import app.invoice.method.InvoiceMethodFragment;

import dagger.android.AndroidInjector;

public interface TimeEntrySubcomponentFactory extends AndroidInjector<InvoiceMethodFragment> {

}
