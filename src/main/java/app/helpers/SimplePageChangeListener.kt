/*
 * Base ViewPager listener with empty callbacks, so subclasses override only the page-change events
 * they need.
 */
package app.helpers

import androidx.viewpager.widget.ViewPager

@Suppress("EmptyFunctionBlock")
abstract class SimplePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
