/*
 * Implementations return true from accepts for each item the query keeps.
 */
package matching;

/**
 * Decides whether one item matches, as a search query does.
 */
public interface ItemMatcher<T> {
    boolean accepts(T item);
}
