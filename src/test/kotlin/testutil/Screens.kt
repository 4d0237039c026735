/*
 * Helpers the screen tests share to drive activities under Robolectric: find shown views, tap
 * them, step through the demo, project and picker flows, and check layout and contrast. Searches
 * walk the view tree depth-first, usually from an activity's decor view. waitFor moves the paused
 * main looper on while background work finishes. Between activities, a started intent is read from
 * the shadow to build the next one, and results are passed back with receiveResult.
 */
package testutil

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.di3.Injector
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.obvedex.projects.ui.feature.landing.activities.LandingActivity
import com.obvedex.projects.ui.feature.picker.projectpicker.activities.ProjectPickerActivity
import com.obvedex.projects.ui.feature.picker.taskpicker.activities.TaskPickerActivity
import com.obvedex.projects.ui.feature.projectdetails.activities.ProjectDetailsActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * Shared by the screen tests: run the main looper until [read] answers (background schedulers report late); its clock
 * moves on with each try, as the real one does, so that animations and layout passes (a snackbar's) get done.
 */
fun <T : Any> waitFor(read: () -> T?): T {
    // At least 100 tries and 20 s: on a slow or loaded machine the background work takes longer in real time.
    val until = System.nanoTime() + Duration.ofSeconds(20).toNanos()
    // With a 50 ms sleep each try, 100 tries take at least 5 s, so the 20 s deadline usually
    // decides. A read that never answers gets about 400 tries, and the loop ends only once both
    // bounds are passed.
    var tries = 0
    while (tries++ < 100 || System.nanoTime() < until) {
        // Moves the looper's clock on by 50 ms and runs everything due by then, then reads. The
        // real sleep gives background threads time before the next try.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        read()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("nothing came")
}

/** The shown view whose text is [text], if any. */
fun findText(view: View, text: String): TextView? {
    // The whole text must match, and isShown also needs every ancestor visible, so a copy of a
    // label on a hidden tab is passed over. The first match in child order wins.
    if (view is TextView && view.text.toString() == text && view.isShown) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
    return null
}

/**
 * Only the first shown view with the text is tried. If that one is a plain TextView, the answer is
 * null even when a Button with the same text comes later.
 */
fun findButton(view: View, text: String): Button? = findText(view, text) as? Button

fun Activity.root(): View = window.decorView

/**
 * From the launcher: taps Try demo and answers the home screen's intent once the demo data is seeded
 * (seeding runs in the background and inserts the contacts last), so screens opened directly find it.
 */
fun startDemo(): Intent {
    val screen = Robolectric.buildActivity(LandingActivity::class.java).setup()
    val landing = screen.get()
    waitFor { findButton(landing.root(), "Try demo") }.performClick()
    val home = waitFor { shadowOf(landing).nextStartedActivity }
    // The landing screen finishes as it hands over, and ends (its window removed) as the system ends it. Left running,
    // its version check's error snackbar (no server answers here) stays the app's current one, and each later snackbar
    // has to wait for it to leave first (one at a time, app-wide), or takes its turn from it.
    screen.pause().stop().destroy()
    val api = Injector.getInjector().projectsApi()
    // Polls the demo API on the io scheduler until the contact list has items. takeIf turns an
    // empty list into null, so waitFor keeps trying.
    waitFor { api.getContacts().subscribeOn(Schedulers.io()).blockingGet().items?.takeIf { it.isNotEmpty() } }
    return home
}

/** The first view of [type] under [view], if any. */
fun <V : View> findView(view: View, type: Class<V>): V? {
    if (type.isInstance(view)) return type.cast(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
    return null
}

/** Clicks the nearest view at or above [view] that listens for clicks, or the first one below it (a labelled FAB passes its listener on). */
fun tap(view: View) {
    fun below(v: View): View? = if (v.hasOnClickListeners()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { below(g.getChildAt(it)) } }
    var v: View? = view
    // Climbs to the first ancestor with a click listener. If the top is reached without one, v is
    // null and the subtree below is searched depth-first; if that finds none either, !! throws.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    (v ?: below(view))!!.performClick()
}

/** From the home screen's projects tab: taps the project [name] and answers its details screen. */
fun openProject(home: Activity, name: String): ProjectDetailsActivity {
    var row: View = waitFor { findText(home.root(), name) }
    while (!row.isClickable) row = row.parent as View
    row.performClick()
    return Robolectric.buildActivity(ProjectDetailsActivity::class.java, waitFor { shadowOf(home).nextStartedActivity }).setup().get()
}

/** Taps the list row that shows [text]. */
fun clickRow(activity: Activity, text: String) {
    var row: View = waitFor { findText(activity.root(), text) }
    // Stops at the list's direct child, the whole item view, even when a view inside it is
    // clickable.
    while (row.parent !is RecyclerView) row = row.parent as View
    row.performClick()
}

/** Answers [opener]'s project picker request [pick] with [project] and its task [task], chosen in the pickers. */
fun pickProjectAndTask(opener: Activity, pick: ShadowActivity.IntentForResult, project: String, task: String) {
    val projects = Robolectric.buildActivity(ProjectPickerActivity::class.java, pick.intent).setup().get()
    clickRow(projects, project)
    val taskPick = waitFor { shadowOf(projects).nextStartedActivityForResult }
    val tasks = Robolectric.buildActivity(TaskPickerActivity::class.java, taskPick.intent).setup().get()
    clickRow(tasks, task)
    // Order matters: the project picker's result is read only after it has received the task
    // picker's, so what reaches the opener is read after that step.
    shadowOf(projects).receiveResult(taskPick.intent, shadowOf(tasks).resultCode, shadowOf(tasks).resultIntent)
    shadowOf(opener).receiveResult(pick.intent, shadowOf(projects).resultCode, shadowOf(projects).resultIntent)
}

/**
 * Fails unless the shown texts and buttons under [view] are laid apart: each has a width and a height, and no two
 * of them overlap (a text drawn over another, or a button over a text, can't be read or tapped), but for a FAB over
 * scrolling content; in a scrolling view only the part inside it counts, and one scrolled wholly out of it is not shown.
 */
fun assertLaidApart(view: View) {
    val shown = mutableListOf<Pair<View, android.graphics.Rect>>()
    fun collect(v: View) {
        if (!v.isShown) return
        // Buttons and image buttons count even with no text; a plain text view counts only when it
        // has some.
        if (v is Button || v is android.widget.ImageButton || (v is TextView && !v.text.isNullOrBlank())) {
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val r = android.graphics.Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            // a scrolling parent shows only the part inside it (a row scrolled under a fixed footer is not drawn over it)
            val seen = r.isEmpty || generateSequence(v.parent as? View) { it.parent as? View }
                .filter { it is RecyclerView || it is NestedScrollView || it is android.widget.ScrollView }
                .all { p -> IntArray(2).also { p.getLocationInWindow(it) }.let { o -> r.intersect(o[0], o[1], o[0] + p.width, o[1] + p.height) } }
            // A view is kept only if intersect found overlap with every scrolling ancestor, and
            // intersect also clips r in place to each one's window rectangle. An empty r skips
            // this check so that the size check below reports it. Example: a row at y 900 to 1000
            // in a list spanning y 200 to 950 is kept as 900 to 950.
            if (seen) shown += v to r
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(view)
    fun name(v: View) = (v as? TextView)?.text?.toString() ?: v.contentDescription?.toString() ?: v.javaClass.simpleName
    for ((v, r) in shown) if (r.width() <= 0 || r.height() <= 0) throw AssertionError("\"${name(v)}\" is ${r.width()}x${r.height()} px")
    // a button floating at the bottom of a coordinator or frame (a FAB) is meant to stand over content that scrolls under it
    fun chain(v: View) = generateSequence(v) { it.parent as? View }
    // CoordinatorLayout's default gravity is 0, but FrameLayout's is -1, which has every bit set.
    // Excluding -1 in floats keeps a frame child with no gravity from reading as bottom gravity.
    fun gravity(v: View) = (v.layoutParams as? CoordinatorLayout.LayoutParams)?.gravity ?: (v.layoutParams as? android.widget.FrameLayout.LayoutParams)?.gravity ?: 0
    // A view floats when it or any ancestor sits at the bottom of its parent. scrolls needs a
    // scrolling ancestor, not the view itself.
    fun floats(v: View) = chain(v).any { gravity(it) != -1 && gravity(it) and Gravity.BOTTOM == Gravity.BOTTOM }
    fun scrolls(v: View) = chain(v).drop(1).any { it is RecyclerView || it is NestedScrollView || it is android.widget.ScrollView }
    for (i in shown.indices) for (j in i + 1 until shown.size)
        // Rect.intersects counts only shared area, so rows that merely touch (one ending at y 100,
        // the next starting there) pass. A floating view over scrolling content passes either way
        // round.
        if (android.graphics.Rect.intersects(shown[i].second, shown[j].second) &&
            !(floats(shown[i].first) && scrolls(shown[j].first)) && !(floats(shown[j].first) && scrolls(shown[i].first)))
            throw AssertionError("\"${name(shown[i].first)}\" ${shown[i].second} overlaps \"${name(shown[j].first)}\" ${shown[j].second}")
}

/**
 * How [view] reads where it is drawn (the test needs GraphicsMode NATIVE): its window is drawn, and within the view's
 * bounds the colour drawn most (the bar under it) is set against the one drawn next most (the icon's or text's ink).
 */
fun drawnContrast(view: View): Double {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    return drawnContrast(view.rootView, Rect(at[0], at[1], at[0] + view.width, at[1] + view.height))
}

/** [view] can be made out where it is drawn: its [drawnContrast] is 3:1 or more. */
fun assertReadable(view: View) {
    val contrast = drawnContrast(view)
    val name = (view as? TextView)?.text?.takeIf { it.isNotBlank() } ?: view.contentDescription
        ?: view.takeIf { it.id != View.NO_ID }?.let { it.resources.getResourceEntryName(it.id) } ?: view.javaClass.simpleName
    if (contrast < 3.0) throw AssertionError("$name reads at $contrast:1")
}

/** The same within [bounds] of [root]'s window (a Compose node's, say). */
fun drawnContrast(root: View, bounds: Rect): Double {
    // Draws the whole window on each call, then counts each pixel colour within bounds. The bounds
    // must lie inside the root, since getPixel rejects points outside the bitmap.
    val drawn = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    val counts = HashMap<Int, Int>()
    for (x in bounds.left until bounds.right) for (y in bounds.top until bounds.bottom) counts.merge(drawn.getPixel(x, y), 1, Int::plus)
    // The most drawn colour is taken as the background and the next as the ink. The bounds need at
    // least two colours, since destructuring a one-item list throws.
    val (background, ink) = counts.entries.sortedByDescending { it.value }.map { it.key }
    return ColorUtils.calculateContrast(ink, background)
}
