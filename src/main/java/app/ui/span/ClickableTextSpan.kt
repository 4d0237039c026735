/*
 * Text span that runs the stored action on tap and ignores the tapped view.
 */
package app.ui.span

import android.text.style.ClickableSpan
import android.view.View

/**
 * Link-styled text span that runs the given action when tapped.
 */
class ClickableTextSpan(private val onClicked: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClicked()
    }
}
