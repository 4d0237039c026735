package internal;

/**
 * Marks a class whose static methods create or provide instances of {@code T} for the
 * dependency graph.
 */
public interface PresenterFactory<T> {
}
