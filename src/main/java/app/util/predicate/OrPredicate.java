/*
 * Combines two predicates with logical OR, stopping at the first one that returns true.
 */
package app.util.predicate;

import java.io.Serializable;

public final class OrPredicate implements Predicate, Serializable {

  private final Predicate first;
  private final Predicate second;

  public OrPredicate(Predicate first, Predicate second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Rejects null arguments here, whereas the public constructor takes them as given.
   */
  public static Predicate or(Predicate a, Predicate b) {
    if (a == null || b == null) {
      throw new IllegalArgumentException("Predicate must not be null");
    }
    return new OrPredicate(a, b);
  }

  @Override
  public boolean test(Object value) {
    // Short-circuits: when first returns true, second is not evaluated for that value.
    return first.test(value) || second.test(value);
  }
}
