/*
 * retainMatching walks the list once with its iterator and removes rejected items through
 * Iterator.remove, so the list must support removal. An unmodifiable list throws
 * UnsupportedOperationException on the first rejected item.
 */
package filtering;

import java.util.Iterator;
import java.util.List;

import matching.ItemMatcher;

/**
 * Filters lists in place by an {@link ItemMatcher}.
 */
public final class ListFilter {
    private ListFilter() {
    }

    /** Removes from the list every item that the matcher does not accept. */
    public static <T> void retainMatching(List<T> items, ItemMatcher<? super T> matcher) {
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (!matcher.accepts(iterator.next())) {
                iterator.remove();
            }
        }
    }
}
