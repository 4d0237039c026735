/*
 * Forwards back presses from fragments that sit directly inside a NavHostFragment to the activity,
 * and reports whether it did so.
 */
package app.nav.enro

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import dev.enro.core.NavigationContext
import dev.enro.core.activity

/**
 * Checks for NavHostFragment availability only once
 */
private val navHostAvailable by lazy {
    try {
        // Touching the class throws when the navigation library is absent, which yields false.
        NavHostFragment::class.java
        true
    } catch(e: Throwable) {
        false
    }
}

fun handleBackPress(backPressedCallback: OnBackPressedCallback, context: NavigationContext<*>): Boolean {
    val fragment = context.contextReference as? Fragment ?: return false
    if (!isNavHostAvailable()) return false
    if (fragment.parentFragment is NavHostFragment) {
        // The callback is disabled first so the activity's onBackPressed does not dispatch back
        // into it. It is re-enabled afterwards.
        backPressedCallback.isEnabled = false
        context.activity.onBackPressed()
        backPressedCallback.isEnabled = true
        return true
    }

    return false
}

private fun isNavHostAvailable() = navHostAvailable
