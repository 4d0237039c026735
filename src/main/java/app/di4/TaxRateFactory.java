/*
 * Provides TaskRepository by asking BindingsModule to bind the given TaskRepository2, then
 * returning the result through Preconditions.e.
 */
package app.di4;

import app.projects2.TaskRepository;
import app.projects2.TaskRepository2;

import km.Factory;
import km.Preconditions;

public final class TaxRateFactory implements Factory<TaskRepository> {
  public static TaskRepository provideTaxRate(
      BindingsModule module, TaskRepository2 impl) {
    return Preconditions.e(
        module.bindTaskRepository(impl));
  }
}
