package app.util.predicate;

/**
 * The equivalent of {@link java.util.function.Predicate}.
 */
public interface Predicate<T> {
  /**
   * Returns true when the value matches; OrPredicate combines two of these.
   */
  boolean test(T value);
}
