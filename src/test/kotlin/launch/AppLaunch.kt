/*
 * Boots the application the manifest names, starts its launcher activity and follows the
 * activities it hands over to. It then prints the final screen's texts, taken from views and from
 * Compose semantics, and saves a PNG of its window. main runs the class through JUnitCore and
 * turns its outcome into the exit code.
 */
package launch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start under Robolectric (the Android host): boots the application that the
 * manifest names, starts its launcher activity, and prints what the screen shows; the window is
 * drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLaunch {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        println("application: ${context.javaClass.name}")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // setup takes the activity through create, start and resume and attaches its window;
        // idling the main looper then runs what those steps posted.
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className) as Class<Activity>, launch
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the launcher routes on to the next screen and finishes: follow the started activities
        repeat(5) {
            // nextStartedActivity takes the oldest queued start off the shadow's list. When none
            // is left, return@repeat ends only this round, and the later rounds find none either,
            // so at most five hand-overs are followed.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return@repeat
            println("${activity.javaClass.simpleName} started ${next.component?.className}")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                .setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("screen: ${activity.javaClass.name}")
        visibleTexts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        // Before a layout pass the decor view is 0 by 0, a size that createBitmap rejects.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target", "start-screen.png")
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${out.path}")
        }
    }

    /**
     * Walks depth-first in child order, and a view that isn't VISIBLE hides its whole subtree.
     * Layouts' content descriptions are left out, and a Compose host adds its semantics tree's
     * texts.
     */
    private fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val texts = mutableListOf<String>()
        if (view is TextView && !view.text.isNullOrBlank()) texts += view.text.toString()
        else if (view !is ViewGroup && !view.contentDescription.isNullOrBlank()) texts += view.contentDescription.toString()
        if (view is RootForTest) texts += composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts += visibleTexts(view.getChildAt(i))
        return texts
    }

    /**
     * The unmerged tree keeps texts that merge into a parent, such as a button's label, at their
     * own nodes. Each node gives its texts, then its descriptions, then its children's.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) +
            node.children.flatMap { composeTexts(it) }
}

fun main() {
    val application = "com.obvedex.projects.ProjectsApplication"
    try {
        // Loading the class first gives a plain message and exit code 1 instead of a failed boot.
        Class.forName(application)
    } catch (e: ClassNotFoundException) {
        println("$application is not in the build yet (kept-out.txt): the program cannot start.")
        System.exit(1)
    }
    val result = JUnitCore.runClasses(AppLaunch::class.java)
    result.failures.forEach { println(it.trace) }
    // Robolectric leaves non-daemon threads behind
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
