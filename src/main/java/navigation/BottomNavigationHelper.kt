/*
 * Stores the bar's slide distance and writes it to translationY; TRANSLATION_Y lets an animator
 * drive it, and update reapplies the value after layout.
 */
package navigation

import android.util.Property
import android.view.View

/**
 * Slides a bottom bar: [offset] is how far it is moved down, kept across layouts and applied to
 * the view as its translation.
 */
class BottomNavigationHelper(private val view: View) {

    var offset: Int = 0
        private set

    /** Applies the current offset again, as after a layout pass. */
    fun update() {
        view.translationY = offset.toFloat()
    }

    fun attach() = update()

    private fun setTranslation(value: Float) {
        // Truncates toward zero: an animated 12.7 is stored as 12, so the bar moves in whole
        // pixels.
        offset = value.toInt()
        update()
    }

    companion object {
        /**
         * A field, so Java code and ObjectAnimator can use it directly.
         */
        @JvmField
        val TRANSLATION_Y: Property<BottomNavigationHelper, Float> =
            object : Property<BottomNavigationHelper, Float>(Float::class.java, "translationY") {
                override fun get(helper: BottomNavigationHelper): Float = helper.offset.toFloat()
                override fun set(helper: BottomNavigationHelper, value: Float) = helper.setTranslation(value)
            }
    }
}
