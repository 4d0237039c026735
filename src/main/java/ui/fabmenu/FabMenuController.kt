/*
 * Drives a floating action button that fans a chosen set of child buttons out above it and folds
 * them back. bind stores the view holder, builds one expand and one collapse AnimatorSet from the
 * chosen child fabs, and subscribes click streams that forward each child tap to
 * FabActionCallbacks. A tap on the main fab calls expandMenu or collapseMenu depending on the
 * shared menuOpen flag. That flag is flipped by animator end listeners, and FabMenuListener hears
 * about each stage. release clears the subscriptions and nulls the holder, animators and listener
 * until bind runs again.
 */
package ui.fabmenu

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.TRANSLATION_Y
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.jakewharton.rxbinding2.view.RxView as ViewRxBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvedex.projects.R
import com.obvedex.projects.ui.widgets.LabelledFab
import io.reactivex.disposables.CompositeDisposable
import android.animation.AnimatorListenerAdapter as AnimatorEventAdapter
import interpolator.AlphaInterpolator
import platform.ResourceProvider
import logging.AppLogger

/**
 * FabMenuController
 *
 * Controls a multi-fab menu.
 */

class FabMenuController(
  onClickCallbacks: FabActionCallbacks?,
  private val appResources: ResourceProvider,
  fabMenuListener: FabMenuListener?
) {
  /**
   * Animators
   */

  private var expandAnimator: AnimatorSet? = AnimatorSet()
  /**
   * Both sets are replaced by buildAnimations on every bind and set to null by release, so each
   * `!!` on them relies on bind having run since the last release.
   */
  private var collapseAnimator: AnimatorSet? = AnimatorSet()
  /**
   * Becomes true only when the expand set ends and false when a collapse fade ends, so during an
   * expansion a tap still counts as closed.
   */
  private var menuOpen = false
  private var viewHolder: FabMenuViewHolder? = null
  private var listener: FabMenuListener? = fabMenuListener
  private var callbacks: FabActionCallbacks? = onClickCallbacks

  /**
   * Remembered so that bind can skip rebuilding when it is asked for the same fabs in the same
   * order.
   */
  private var childFabs: Array<ChildFab> = arrayOf()

  /**
   * Holds the click subscriptions made by bind; release clears them.
   */
  private val disposables = CompositeDisposable()

  /**
   *
   * Receives notifications about the menu
   * opening, being opened and being closed.
   *
   */

  interface FabMenuListener {
    // Called when the expand AnimatorSet starts, before any child has moved.
    fun onMenuOpening()
    fun onMenuOpened()
    // Each child's collapse fade has its own end listener, so this fires once per shown child fab,
    // not once per menu.
    fun onMenuClosed()
  }

  interface FabActionCallbacks {
    fun onTimeSelected()
    fun onExpensesSelected()
    fun onTasksSelected()
    fun onInvoiceSelected()
    fun onQuotesSelected()
    fun onLocationSelected()
    fun onAssignSelected()
  }

  /**
   * ChildFab
   *
   * Identifies the child fabs
   */

  enum class ChildFab {
    TIME,
    TASKS,
    EXPENSES,
    INVOICE, QUOTES, LOCATION, ASSIGN
  }

  /**
   * FabMenuViewHolder
   *
   * Typesafe reference to FabMenu view-controls
   */

  class FabMenuViewHolder(root: View) {
    /**
     * The properties are non-null, so every id must exist under root; a missing view fails when
     * the holder is constructed.
     */
    val menuFab: FloatingActionButton = root.findViewById(R.id.menu_fab)
    val timeFab: LabelledFab = root.findViewById(R.id.time_fab)
    val tasksFab: LabelledFab = root.findViewById(R.id.tasks_fab)
    val expensesFab: LabelledFab = root.findViewById(R.id.expenses_fab)
    val invoiceFab: LabelledFab = root.findViewById(R.id.invoice_fab)
    val locationFab: LabelledFab = root.findViewById(R.id.location_fab)
    val quotesFab: LabelledFab = root.findViewById(R.id.quotes_fab)
    val assignFab: LabelledFab = root.findViewById(R.id.assign_fab)
  }

  /**
   *
   * ShowChildOnStartListener
   *
   * When animation starts make sure ViewGroup is visible..
   *
   */

  class ShowChildOnStartListener(private val group: ViewGroup) : AnimatorEventAdapter() {
    override fun onAnimationStart(animation: Animator) {
      // Needed because a finished collapse leaves the group INVISIBLE, and fading alpha alone
      // would not show it again.
      group.visibility = VISIBLE
    }
  }

  /**
   * Shared by the rotation of the main fab in both directions; a tension of 5 gives a stronger
   * overshoot than the default used for the child slide.
   */
  private val overshootInterpolator = OvershootInterpolator(5f)

  /**
   * Creates a collapse animator
   */

  private fun createCollapseAnimation(group: ViewGroup) {
    // A single target value makes the animator start from the group's current translation, which
    // is the expanded offset, and return it to rest.
    val positionAnimator = ObjectAnimator.ofFloat(
      group, TRANSLATION_Y,
      0f
    ).also {
      it.interpolator = DecelerateInterpolator(3f)
      it.duration = 300
    }

    val alphaAnimator = ObjectAnimator.ofFloat(
      group, View.ALPHA,
      1f, 0f
    ).also {
      // At 150 ms the fade ends halfway through the 300 ms slide, so the child is hidden before it
      // reaches the main fab.
      it.duration = 150
    }

    alphaAnimator.addListener(
      object : AnimatorEventAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          menuOpen = false
          // INVISIBLE rather than GONE keeps the child's layout space while it is hidden.
          group.visibility = INVISIBLE
          listener?.onMenuClosed()
        }
      }
    )

    // Every play call on the shared set adds nodes with no ordering, so all children collapse at
    // the same time.
    collapseAnimator!!.play(alphaAnimator).with(positionAnimator)
  }

  /**
   *
   * Create fan-out animation for specified ViewGroup and index
   *
   */

  private fun createExpandAnimation(group: ViewGroup, index: Int) {
    val baseFabTranslationY = appResources.getDimension(R.dimen.base_fab_translation)
    val menuFabTranslation = appResources.getDimension(R.dimen.menu_fab_translation)
    // Distance grows linearly with index. With a base of 56 (clear of the 56dp menu fab) and a step
    // of 56, index 2 gives 56 + 2 * 56 = 168, applied as -168 so the fab moves up.
    val floatingFabTranslation = baseFabTranslationY + 0f + index * menuFabTranslation

    val positionAnimator = ObjectAnimator.ofFloat(
      group, TRANSLATION_Y,
      -floatingFabTranslation
    ).also {
      it.interpolator = OvershootInterpolator()
      it.duration = 300
    }

    val alphaAnimator = ObjectAnimator.ofFloat(
      group, View.ALPHA,
      0f, 1f
    ).also {
      it.duration = 150
      it.interpolator = AlphaInterpolator()
    }

    alphaAnimator.addListener(ShowChildOnStartListener(group))

    // As with collapse, the nodes of all children start together when the set starts; only their
    // distances differ.
    expandAnimator!!.play(positionAnimator).with(alphaAnimator)
  }

  /**
   * Builds animations for menu expansion and collapse
   */

  private fun buildAnimations(childFabs: Array<ViewGroup>) {
    // Fresh sets stop animators from an earlier bind from piling up in the new ones.
    expandAnimator = AnimatorSet()
    collapseAnimator = AnimatorSet()
    for ((index, group) in childFabs.withIndex()) {
      createExpandAnimation(group, index)
      createCollapseAnimation(group)
    }

    expandAnimator!!.addListener(
      object : AnimatorEventAdapter() {
        override fun onAnimationStart(animation: Animator) {
          listener?.onMenuOpening()
        }

        override fun onAnimationEnd(animation: Animator) {
          menuOpen = true
          listener?.onMenuOpened()
        }
      }
    )
  }

  /**
   * Collapses menu on the main thread
   */

  private fun collapseMenu() {
    if (viewHolder == null) {
      return
    }

    // Posting runs the animation on the main thread whatever thread called closeMenuIfOpen.
    Handler(Looper.getMainLooper()).post {
      val vh = viewHolder
      // Checked again inside the post because release may set the holder to null before the posted
      // block runs.
      if (vh != null) {
        with(viewHolder!!.menuFab) {
          animate()
            .rotationBy(-45f)
            .setInterpolator(overshootInterpolator)
            .duration = 300
        }
        collapseAnimator!!.start()
      }
    }
  }

  /**
   * Expands menu.
   */

  private fun expandMenu() {
    if (viewHolder == null) {
      return
    }

    Handler(Looper.getMainLooper()).post {
      val vh = viewHolder
      if (vh != null) {
        with(viewHolder!!.menuFab) {
          // Expand turns the main fab by +45° and collapse by −45°, so one full open and close
          // returns it to its starting angle.
          animate()
            .rotationBy(45f)
            .setInterpolator(overshootInterpolator)
            .duration = 300
        }
        expandAnimator!!.start()
      }
    }
  }

  /**
   * Return View.OnClickListener to show/hide menu
   */

  private fun createClickListener(): View.OnClickListener {
    return View.OnClickListener {
      if (!menuOpen) {
        expandMenu()
      } else {
        collapseMenu()
      }
    }
  }

  /**
   * Needs viewHolder to be set; bind assigns it before it calls this method.
   */
  private fun getFabFor(childFab: ChildFab): LabelledFab {
    return when (childFab) {
      ChildFab.TIME -> viewHolder!!.timeFab
      ChildFab.TASKS -> viewHolder!!.tasksFab
      ChildFab.EXPENSES -> viewHolder!!.expensesFab
      ChildFab.INVOICE -> viewHolder!!.invoiceFab
      ChildFab.LOCATION -> viewHolder!!.locationFab
      ChildFab.QUOTES -> viewHolder!!.quotesFab
      ChildFab.ASSIGN -> viewHolder!!.assignFab
    }
  }

  fun isMenuOpen() = menuOpen

  fun setListener(fabMenuListener: FabMenuListener?) {
    this.listener = fabMenuListener
  }

  /**
   * Changes only the flag and runs no animation, so it can leave the flag out of step with what is
   * on screen.
   */
  fun setMenuOpen(open: Boolean) {
    this.menuOpen = open
  }

  fun setMenuVisible(visible: Boolean) {
    // GONE also gives up the layout space, unlike the INVISIBLE used for the children.
    viewHolder!!.menuFab.visibility = if (visible) View.VISIBLE else View.GONE
  }

  fun showMenuFab(fabMenuViewHolder: FabMenuViewHolder) {
    if (menuOpen) {
      // Do not continue if menu is open.
      return
    }

    with(fabMenuViewHolder) {
      menuFab.also {
        // The start action sets alpha and scale to 0 and makes the fab visible, so it always grows
        // in from nothing even if it was already showing.
        it
          .animate()
          .alpha(1F)
          .scaleX(1F)
          .scaleY(1F)
          .withStartAction {
            // Show the FAB
            it.alpha = 0f
            it.scaleX = 0f
            it.scaleY = 0f
            it.visibility = VISIBLE
          }
      }
    }
  }

  fun release() {
    // After release, the animators are null until bind builds new ones; the callbacks are kept
    // for the clicks that bind subscribes.
    disposables.clear()
    viewHolder = null
    expandAnimator = null
    collapseAnimator = null
    listener = null
  }

  @Synchronized
  fun closeMenuIfOpen() {
    // Whichever thread calls it, the collapse itself runs later on the main thread, so menuOpen
    // stays true until that fade ends.
    if (menuOpen) {
      collapseMenu()
    }
  }

  fun bind(
    fabMenuViewHolder: FabMenuViewHolder?,
    childFabsToShow: Array<ChildFab> = defaultChildFabs
  ) {
    // Nothing is rebound when the holder and the requested fabs match the current ones, so the
    // previous holder, click listener and subscriptions stay in place.
    if (viewHolder === fabMenuViewHolder && childFabs.contentEquals(childFabsToShow)) {
      return
    }

    viewHolder = fabMenuViewHolder
    // The holder is stored before buildAnimations runs because getFabFor reads it.
    fabMenuViewHolder!!.menuFab.setOnClickListener(createClickListener())
    childFabs = childFabsToShow

    // The array order sets each child's distance: in the default set TIME is index 0, nearest the
    // main fab, and LOCATION is index 3, farthest.
    buildAnimations(childFabsToShow.map { getFabFor(it) }.toTypedArray())

    // All seven child fabs are subscribed, even those not in childFabsToShow; a tap on any of them
    // reaches the callbacks.
    val disposablesList = arrayOf(
      ViewRxBindings.clicks(viewHolder!!.invoiceFab).subscribe(
        { callbacks!!.onInvoiceSelected() },
        { it.logError() }
      ),
      ViewRxBindings.clicks(viewHolder!!.timeFab).subscribe(
        { callbacks!!.onTimeSelected() },
        { it.logError() }
      ),
      ViewRxBindings.clicks(viewHolder!!.tasksFab).subscribe(
        { callbacks!!.onTasksSelected() },
        { it.logError() }
      ),
      ViewRxBindings.clicks(viewHolder!!.expensesFab).subscribe(
        { callbacks!!.onExpensesSelected() },
        { it.logError() }
      ),
      ViewRxBindings.clicks(viewHolder!!.locationFab).subscribe(
        { callbacks!!.onLocationSelected() },
        { it.logError() }
      ),
      ViewRxBindings.clicks(viewHolder!!.quotesFab).subscribe {
        callbacks!!.onQuotesSelected()
      },
      ViewRxBindings.clicks(viewHolder!!.assignFab).subscribe(
        { callbacks!!.onAssignSelected() },
        { it.logError() }
      )
    )

    disposables.addAll(*disposablesList)
  }

  companion object {
    /**
     * Used when bind gets no list: four of the seven children, in fan-out order.
     */
    private val defaultChildFabs: Array<ChildFab> = arrayOf(
      ChildFab.TIME,
      ChildFab.EXPENSES,
      ChildFab.TASKS,
      ChildFab.LOCATION
    )
  }

  /**
   * Logs a failed click stream through the shared logger so the error does not reach RxJava's
   * default handler.
   */
  private fun Throwable.logError() {
    with(AppLogger.instance) {
      error(this@logError)
    }
  }
}
