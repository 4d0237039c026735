/*
 * A single callback that gets each submitted query as a string.
 */
package search;

/**
 * Hears the search queries that a search field submits.
 */
public interface SearchListener {
    void onSearchQuery(String query);
}
