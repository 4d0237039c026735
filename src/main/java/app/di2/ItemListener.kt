package app.di2

/**
 * Callbacks for an item being chosen or dismissed, keyed by its id.
 */
interface ItemListener {
  fun onItemSelected(itemId: String)
  fun onItemDismissed(itemId: String)
}
