/*
 * Checks the initials LetterTileView and CircleLetterTileView put into their tile_letter text. The
 * three words "john ann smith" give JA, a one-word title gives its single upper-case letter, and a
 * null title gives empty text.
 */
package com.obvedex.projects.presentation.ui.view

import android.app.Application
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.obvedex.projects.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ProjectsApplication is not in the build yet
@Config(application = Application::class)
class LetterTileViewTest {

    @Test
    fun tilesShowTheInitialsOfTheirTitle() {
        val context = RuntimeEnvironment.getApplication()
        // The views are inflated from this context, so the app theme is applied before they are
        // built.
        context.setTheme(R.style.AppTheme)
        val tile = LetterTileView(context)
        tile.setText("john ann smith")
        assertEquals("JA", tile.findViewById<TextView>(R.id.tile_letter).text.toString())

        val circle = CircleLetterTileView(context, null)
        circle.setText("acme")
        assertEquals("A", circle.findViewById<TextView>(R.id.tile_letter).text.toString())
        // Setting null after a title clears the letters rather than keeping the old JA.
        tile.setText(null)
        assertEquals("", tile.findViewById<TextView>(R.id.tile_letter).text.toString())
    }
}
