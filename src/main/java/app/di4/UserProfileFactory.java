/*
 * Provides InvoiceRepository by asking BindingsModule to bind the given InvoiceRepository2, then
 * returning that result passed through Preconditions.e.
 */
package app.di4;

import app.projects2.InvoiceRepository;
import app.projects2.InvoiceRepository2;

import km.Factory;
import km.Preconditions;

public final class UserProfileFactory implements Factory<InvoiceRepository> {
  public static InvoiceRepository provideUserProfile(
      BindingsModule module, InvoiceRepository2 impl) {
    return Preconditions.e(
        module.bindInvoiceRepository(impl));
  }
}
