/*
 * Reaches the fragments behind a ViewPager whose adapter is a TrackedFragmentAdapter, returning
 * null for any other adapter, and tells a fragment it became visible when it implements
 * Visibility.
 */
@file:JvmName("ViewPagerUtils")

package app.helpers

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ui.common.TrackedFragmentAdapter
import app.ui2.Visibility

fun currentFragment(viewPager: ViewPager): Fragment? {
    return (viewPager.adapter as? TrackedFragmentAdapter)?.fragmentAt(viewPager.currentItem)
}

fun fragmentList(viewPager: ViewPager): List<Fragment>? {
    val fadapter = viewPager.adapter as? TrackedFragmentAdapter ?: return null

    val saFragments = fadapter.registeredFragments() ?: return null
    return (0 until saFragments.size()).map { saFragments.valueAt(it) }
}

fun refreshFragment(fragment: Fragment?) {
    if (fragment == null) return
    when (fragment) {
        is Visibility -> fragment.onVisible()
    }
}
