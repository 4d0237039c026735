/*
 * Fragment helpers that act on the host activity: ending it with a result, setting up a toolbar
 * with a close icon, refreshing the options menu and tinting menu items with theme colours. Each
 * helper does nothing when the fragment has no activity or context.
 */
package app.ui2

import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ui.binding.getThemeColor
import com.obvedex.projects.R

fun Fragment.finishCancelled() {
    activity?.run {
        setResult(AppCompatActivity.RESULT_CANCELED)
        // Cancelling finishes after any shared-element exit transition, while finishOk below calls
        // finish directly.
        supportFinishAfterTransition()
    }
}

fun Fragment.finishOk() {
    activity?.run {
        setResult(AppCompatActivity.RESULT_OK)
        finish()
    }
}

fun Fragment.setupToolbarWithClose() {
    // Returns without effect if the host is not an AppCompatActivity or its layout has no toolbar
    // view.
    val activity = activity as? AppCompatActivity ?: return
    val toolbar = activity.findViewById<Toolbar>(R.id.toolbar) ?: return
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setDisplayShowTitleEnabled(false)
        // The up arrow is replaced by a close icon, so the home button reads as dismissing the
        // screen.
        setHomeAsUpIndicator(R.drawable.ic_close)
    }
}

/**
 * Invalidates the options menu of the host activity while this fragment is visible.
 */
fun Fragment.refreshOptionsMenu() {
    if (isVisible) {
        activity?.invalidateOptionsMenu()
    }
}

fun Fragment.tintMenuIcon(menuItem: MenuItem, isPrimary: Boolean) {
    context?.run {
        val icon = menuItem.icon
        val color = if (isPrimary) {
            android.R.attr.textColorPrimary
        } else {
            android.R.attr.textColorTertiary
        }
        // mutate gives this item its own drawable state, so the colour filter does not tint other
        // users of the same icon resource.
        icon?.mutate()?.setColorFilter(getThemeColor(color), PorterDuff.Mode.SRC_IN)
        menuItem.icon = icon
        // The shared form menu's Save shows its word, so its title takes the colour too.
        menuItem.title = SpannableString(menuItem.title.toString()).apply { setSpan(ForegroundColorSpan(getThemeColor(color)), 0, length, 0) }
    }
}
