/*
 * Keeps the screen's layout resource id in one place for inflation.
 */
package layouts

import com.obvedex.projects.R

/**
 * The layout of the lock request screen: it holds the RequestLockFragment.
 */
object RequestLockLayout {
    val layoutResId: Int = R.layout.request_lock_activity
}
