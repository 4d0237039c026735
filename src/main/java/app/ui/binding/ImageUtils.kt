/*
 * Static helpers, callable from Java through @JvmStatic, that set views from bound values: Glide
 * image loads with optional crops and a crossfade, a read-only EditText that accessibility reads
 * as a button, visibility, letter tiles and the search view's open state. The only shared state is
 * the lazily built crossfade factory that every image load reuses.
 */
package app.ui.binding

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.obvedex.projects.presentation.ui.view.LetterTileView

object ImageUtils {

    /**
     * Built on first use; with cross-fade enabled the old drawable fades out as the new one fades
     * in.
     */
    private val crossfadeFactory by lazy {
        DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
    }

    /**
     * Loads an image using Glide from the given [imageUrl] into the [ImageView],
     * with optional transformations and fallback images.
     */
    @JvmStatic fun loadImage(
        view: ImageView,
        imageUrl: String?,
        emptyImage: Drawable?,
        errorImage: Drawable?,
        rounded: Boolean?,
        roundedCorners: Boolean?,
        cornerRadius: Int?
    ) {

        val request = Glide.with(view)
            .load(imageUrl)

        emptyImage?.let { request.placeholder(it) }  // placeholder
        errorImage?.let { request.error(it) }  // error fallback

        val opts = RequestOptions()

        // Compose transformation list
        val transformations = mutableListOf<Transformation<Bitmap>>()

        // Only nullness is tested, so rounded = false still adds CircleCrop.
        if (rounded != null) transformations.add(CircleCrop())
        // A null cornerRadius falls back to 16 pixels, e.g. roundedCorners = true with
        // cornerRadius = null gives RoundedCorners(16).
        if (roundedCorners != null) transformations.add(RoundedCorners(cornerRadius ?: 16))

        // With both flags set, CircleCrop runs before RoundedCorners, in list order.
        request.apply(opts.transform(*transformations.toTypedArray()))
            .transition(DrawableTransitionOptions.withCrossFade(crossfadeFactory))
            .into(view)
    }

    @JvmStatic fun makeReadOnly(view: EditText, readOnly: Any) {

        // Without focus or a key listener the field takes no typing; TYPE_NULL, no cursor and no
        // long click keep edit actions away.
        view.setFocusable(false)
        view.setFocusableInTouchMode(false)
        view.setKeyListener(null)

        view.setInputType(InputType.TYPE_NULL)
        view.setCursorVisible(false)
        view.setLongClickable(false)

        // Accessibility reads the field as a Button with the hint, plus ': ' and the text when
        // that is not blank, e.g. hint Status and text Open give Status: Open.
        view.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName(Button::class.java.name)

                val text = StringBuilder()
                text.append(view.getHint())

                if (!view.getText().isNullOrBlank()) text.append(": " + view.getText())

                info.setText(text.toString())
            }
        })
    }

    @JvmStatic fun setVisible(view: View, visible: Boolean) {
        view.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /** Sets the text and hides the view while the text is empty. */
    @JvmStatic fun setTextOrHide(view: TextView, text: CharSequence?) {
        view.text = text
        // Null counts as empty, but whitespace-only text keeps the view visible.
        setVisible(view, !text.isNullOrEmpty())
    }

    @JvmStatic fun setLetterTile(view: LetterTileView, text: CharSequence?, color: Int?) {
        // Null text becomes an empty string and a null color becomes black.
        view.setText(text?.toString() ?: "")
        view.setColor(color ?: Color.BLACK)
    }

    @JvmStatic fun setSearchOpen(view: MaterialSearchView, isOpen: Boolean) {
        if (isOpen) view.showSearch(false) else view.closeSearch()
    }
}
