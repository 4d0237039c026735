/*
 * Records each fragment that FragmentStatePagerAdapter hands out, keyed by page position, and
 * forgets it when the pager destroys that page. Callers can then look up the page fragments that
 * are currently live.
 */
package app.ui.common

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pager adapter that keeps the page fragments it has instantiated, by position, until the pager
 * destroys them, so the current page's fragment can be reached (see ViewPagerUtils).
 */
@Suppress("DEPRECATION")
abstract class TrackedFragmentAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Holds a page only between instantiateItem and destroyItem, so a page that has scrolled off
     * and been destroyed is absent.
     */
    private val registered = SparseArray<Fragment>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        registered.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        registered.remove(position)
        super.destroyItem(container, position, item)
    }

    /**
     * Returns null for a position that was never instantiated or has already been destroyed.
     */
    fun fragmentAt(position: Int): Fragment? = registered.get(position)

    /**
     * Returns the live array, not a copy, so later pager changes show through to the caller.
     */
    fun registeredFragments(): SparseArray<Fragment> = registered
}
