/*
 * A bare View whose onTouchEvent never consumes a touch, so touches go on past it.
 */
package app.navigation2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

private class NonTouchableView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    override fun onTouchEvent(event: MotionEvent?) = false
}
