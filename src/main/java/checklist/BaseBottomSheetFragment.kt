/*
 * Base class for Dagger-injected bottom-sheet dialogs with a custom window background and a peek
 * height fitted to their content. onAttach injects fields first; onCreateDialog paints the window
 * with a two-layer drawable on API 27 and up; after the view's first layout a one-shot listener
 * sets the peek height from the measured content, and adjustSheetOnNextLayout repeats that sizing
 * on demand.
 */
package checklist

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvedex.projects.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Dispatcher returned from androidInjector, so child fragments of this sheet can be injected
     * through HasAndroidInjector.
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    override fun getTheme(): Int {
        return R.style.bottomSheet
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        applyWindowBackground(dialog)
        return dialog
    }

    private fun applyWindowBackground(dialog: Dialog) {
        // Below API 27 the window keeps the theme's default background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return
        }
        val window = dialog.window
        if (window != null) {
            val screenSize = DisplayMetrics()
            // The screen's pixel height becomes the top inset of the colored layer.
            window.windowManager.defaultDisplay.getMetrics(screenSize)

            val grayTop = GradientDrawable()
            val context = context
            // Night mode is read from the UI mode bits; with no context the light color is chosen.
            val isNightMode =
                context != null && context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

            val layerDrawable = LayerDrawable(
                arrayOf<Drawable>(
                    grayTop, GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setColor(
                            resources.getColor(
                                if (isNightMode) R.color.sheetBackgroundDark else R.color.sheetBackgroundLight,
                                context?.theme
                            )
                        )
                    })
            )
            // The colored layer starts one screen height down, below the sheet content
            layerDrawable.setLayerInsetTop(1, screenSize.heightPixels)
            window.setBackgroundDrawable(layerDrawable)
        }
    }

    /**
     * Runs only while attached, and returns quietly if the dialog, window or material bottom-sheet
     * container is missing. The content view must have a parent view here, since that parent is
     * cast to View and its measured height is read.
     */
    private fun adjustSheetHeight(view: View) {
        if (isAdded) {
            val dialog = dialog
            val window = dialog?.window
            val parent = window?.decorView?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
            val bottomSheet = BottomSheetBehavior.from(parent)
            // Peek at the measured height of the content's parent
            bottomSheet.peekHeight = (view.parent as View).measuredHeight
        }
    }

    /**
     * Adds a listener that fires on the view's next layout and then removes itself, so each call
     * sizes the sheet once; does nothing if the view is not created yet.
     */
    protected fun adjustSheetOnNextLayout() {
        view?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                adjustSheetHeight(view)
            }
        })
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // callback uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Peek height is set after the first layout, once the content has a measured height; the
        // listener removes itself, so later layouts keep that height.
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                adjustSheetHeight(view)
            }
        })
    }
}
