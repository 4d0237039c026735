/*
 * Checks that PercentFormatter keeps at most two decimals and drops trailing zeros, running under
 * Robolectric with a plain Application.
 */
package app.helpers

import org.junit.Assert.assertEquals
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ProjectsApplication is not in the build yet
@Config(application = Application::class)
class PercentFormatterTest {
    @Test
    fun percentKeepsUpToTwoDecimalsWithoutTrailingZeros() {
        assertEquals("12.5", PercentFormatter.formatPercent(12.5))
        // 33.333 is cut to 33.33, while 12.5 stays 12.5 and is not padded to 12.50.
        assertEquals("33.33", PercentFormatter.formatPercent(33.333))
    }
}
