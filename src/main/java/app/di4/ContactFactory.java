/*
 * Provides InventoryRepository by asking BindingsModule to bind the given InventoryDataSource,
 * then returning that result passed through Preconditions.e.
 */
package app.di4;

import app.projects2.InventoryDataSource;
import app.projects2.InventoryRepository;

import km.Factory;
import km.Preconditions;

public final class ContactFactory implements Factory<InventoryRepository> {
  public static InventoryRepository provideContact(
      BindingsModule module, InventoryDataSource impl) {
    return Preconditions.e(
        module.bindInventoryRepository(impl));
  }
}
