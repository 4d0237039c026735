/*
 * Shares one formatter built with createWithMaxDecimals(4) across callers.
 */
package app.estimate

import app.helpers.NumberFormatter

object DravoTixDefaults {
    val scale = NumberFormatter.createWithMaxDecimals(4)
}
