/*
 * Holds the alert dialog style id under a short constant name.
 */
package ui

import com.obvedex.projects.R

/**
 * Theme resource ids under the names the location screens use.
 */
object ThemeResources {
    const val alertDialog = R.style.XA_DialogTheme
}
