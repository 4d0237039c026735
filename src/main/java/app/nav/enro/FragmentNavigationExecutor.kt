/*
 * Runs fragment navigation: f opens a destination and b closes a fragment context. f sends
 * REPLACE_ROOT and some REPLACE instructions back through pushInstruction and shows DialogFragment
 * destinations through U5. Otherwise it instantiates the navigator's fragment and hands it to the
 * manager resolved for the instruction. b works on the closing fragment's parent manager, and also
 * on the active fragment's manager when that is a different one. When a manager cannot take work,
 * both paths post a retry or a close to mainHandler instead of failing.
 */
package app.nav.enro

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.view.d1_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s_2
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.e_2
import dev.zalvator.core.f_2
import dev.zalvator.core.fragment.FragmentNavigator
import dev.zalvator.core.fragment.internal.SingleFragmentKey
import dev.zalvator.core.g_2
import dev.zalvator.core.h_2
import dev.zalvator.core.k_2
import dev.zalvator.core.l_2
import dev.zalvator.core.m_2
import lm.c_2
import lm.d_2

@Suppress("unused")
object FragmentNavigationExecutor : h_2<Any, Fragment, NavigationKey>(
    Any::class,
    Fragment::class,
    NavigationKey::class
) {
    /**
     * Defers closes and instruction retries to the main looper when a manager refuses work at call
     * time.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun closeWhenUnattached(context: c_2<out Fragment>) {
        // Closes only if the fragment still has a parent fragment manager
        if (runCatching { g_2.b(context).parentFragmentManager }.exceptionOrNull() != null) return

        context.e().d(context)
    }

    /**
     * Posted from b, without the attachment check, when the active fragment's manager cannot
     * commit.
     */
    private fun closeContext(context: c_2<*>) {
        context.e().d(context)
    }

    /**
     * Wraps a FORWARD copy of the instruction in SingleFragmentKey with parentContext null and
     * sends it through context.e().m, keeping the original d() as the outer direction.
     */
    private fun pushInstruction(
        context: c_2<out Any>,
        instruction: l_2.c_2
    ) {
        val fragmentContext = context.d()
        // A REPLACE issued from a DialogFragment is re-pushed as a FORWARD copy, then G5() is
        // called on the dialog, and nothing further is sent.
        if (fragmentContext is DialogFragment && instruction.d() == d_2.REPLACE) {
            pushInstruction(context, instruction.c().g(d_2.FORWARD))
            (context.d() as DialogFragment).G5()
            return
        }
        context.e().m(
            context,
            l_2.c_2.a_2(
                instruction.d(),
                SingleFragmentKey(instruction.c().g(d_2.FORWARD, parentContext = null))
            )
        )
    }

    /**
     * Reports whether the manager can accept work now. Callers treat false as a signal to post the
     * work instead.
     */
    private fun canCommit(fragmentManager: FragmentManager): Boolean {
        try {
            fragmentManager.f0()
            // A true result from T0() is turned into the same exception, so both failure kinds end
            // in the one catch and give false.
            if (fragmentManager.T0()) throw IllegalStateException()
        } catch (t: IllegalStateException) {
            return false
        }
        return true
    }

    /**
     * Returns true when the c_2.a lookup for instruction.e() gives null, since nothing runs. On
     * IllegalStateException the whole instruction is rescheduled and false tells f to stop.
     */
    private fun tryExecutePending(
        fromContext: c_2<out Any>,
        instruction: l_2.c_2,
    ): Boolean {
        try {
            dev.enro.core.fragment.internal.c_2.a(fromContext, instruction.e())
                ?.c()?.f0()
        } catch (e: IllegalStateException) {
            // If executing the pending transactions fails with an IllegalStateException,
            // post to the main thread and try again.
            mainHandler.post { retryInstruction(fromContext, instruction) }
            return false
        }
        return true
    }

    private fun retryInstruction(
        fromContext: c_2<*>,
        instruction: l_2.c_2,
    ) {
        // Drops the retry when the context is an lm.b_2 whose g_2.b fragment is no longer added.
        // Otherwise it passes the instruction to X3.
        if (fromContext is lm.b_2) {
            if (!g_2.b(fromContext).isAdded) return
        }
        k_2.c(fromContext).X3(instruction)
    }

    /**
     * Closes a fragment context. Each early branch returns before anything below it runs.
     */
    override fun b(context: c_2<out Fragment>) {
        val parentFragmentManager = g_2.b(context).parentFragmentManager
        // A busy parent manager defers the close to closeWhenUnattached on the main thread.
        if (!canCommit(parentFragmentManager)) {
            mainHandler.post { closeWhenUnattached(context) }
            return
        }

        // A dialog context only gets G5() and an immediate f0() on its parent manager.
        if (context.d() is DialogFragment) {
            (context.d() as DialogFragment).G5()
            g_2.b(context).parentFragmentManager.f0()
            return
        }

        val activeFragment = tm.f_2.b(context)
        // With no active fragment and a g_2.a result of the internal a_2 type, closing is
        // delegated to the context that g_2.c derives from it.
        if (
            activeFragment == null &&
            g_2.a(context) is dev.enro.core.fragment.internal.a_2
        ) {
            context.e().d(g_2.c(g_2.a(context)))
            return
        }
        val animations = f_2.a(context, l_2.a_2)
        // True when the active fragment is attached (its context is non-null) and belongs to a
        // different parent manager than the closing fragment, so its changes need a separate
        // sequence.
        val enteringFragmentReplaces = activeFragment != null &&
                activeFragment.context != null &&
                activeFragment.parentFragmentManager != g_2.b(context).parentFragmentManager
        // Checked before anything is applied, so a busy second manager aborts the whole close and
        // posts closeContext.
        if (enteringFragmentReplaces && activeFragment != null) {
            if (!canCommit(activeFragment.parentFragmentManager))  {
                mainHandler.post { closeContext(context) }
                return
            }
        }

        g_2.b(context).parentFragmentManager.p().apply {
            u(
                animations.b(),
                animations.c()
            )
            q(g_2.b(context))

            // Runs only when the active fragment shares this manager. A detached fragment goes to
            // i, and one not yet added goes to b together with tm.f_2.a(context.d()).
            if (activeFragment != null && !enteringFragmentReplaces) {
                if (activeFragment.isDetached) {
                    activeFragment.let(this::i)
                } else if (!activeFragment.isAdded) {
                    activeFragment.let { fragment -> b(tm.f_2.a(context.d()), fragment) }
                }
            }
            // x(activeFragment) is called here only when the closing fragment equals its manager's
            // D0() result.
            if (
                !enteringFragmentReplaces &&
                g_2.b(context) == g_2.b(context).parentFragmentManager.D0()
            ) {
                x(activeFragment)
            }
            l()
        }

        // The cross-manager case gets its own p() to l() sequence on the active fragment's
        // manager, after the first sequence.
        if (activeFragment != null && enteringFragmentReplaces) {
            val fragmentManager = activeFragment.parentFragmentManager
            fragmentManager.p().apply {
                x(activeFragment)
                l()
            }
        }
    }

    /**
     * Opens the instruction's destination. Every branch that returns early leaves the later steps
     * unreached.
     */
    override fun f(
        args: e_2<out Any, out Fragment, out NavigationKey>
    ) {
        val context = args.a()
        val navigator = args.d()
        val instruction = args.b()
        // The cast throws ClassCastException for any other navigator type.
        navigator as FragmentNavigator<*, *>
        // REPLACE_ROOT instructions, and REPLACE from an s_2 context, are not executed here. They
        // are wrapped and pushed back instead.
        if (instruction.d() == d_2.REPLACE_ROOT) {
            pushInstruction(context, instruction)
            return
        }

        if (
            instruction.d() == d_2.REPLACE &&
            context.d() is s_2
        ) {
            pushInstruction(context, instruction)
            return
        }

        // For a REPLACE from an nm.f_2 context, the call chain on that context runs first and
        // navigation then continues.
        if (
            instruction.d() == d_2.REPLACE &&
            context.d() is nm.f_2
        ) {
            (context.d() as nm.f_2)
                .b()
                .f2()
                .d()
        }

        // Stops when pending work could not run, because the retry has already been posted.
        if (!tryExecutePending(context, instruction)) return

        // An lm.b_2 context whose g_2.b fragment is no longer added opens nothing.
        if (context is lm.b_2) {
            if (!g_2.b(context).isAdded) {
                return
            }
        }

        val nextFragment = createFragment(context.c(), navigator, instruction)

        // Dialog destinations skip the container lookup. U5 gets the dialog context's parent
        // manager, or context.c() otherwise, and a REPLACE from a dialog first calls G5() on it.
        if (nextFragment is DialogFragment) {

            if (context.d() is DialogFragment) {
                val fragmentContext = context.d() as DialogFragment
                if (instruction.d() == d_2.REPLACE) {
                    fragmentContext.G5()
                }
                nextFragment.U5(
                    (context.d() as DialogFragment).parentFragmentManager,
                    instruction.b()
                )
            } else {
                nextFragment.U5(
                    context.c(),
                    instruction.b()
                )
            }

            return
        }

        // This is the same lookup tryExecutePending made for instruction.e().
        val destinationFragmentManager = dev.enro.core.fragment.internal.c_2.a(context, instruction.e())

        if (destinationFragmentManager == null) {
            // If there's no container to push to, coerce to a forward navigation
            return pushInstruction(context, instruction)
        }

        // The fragment currently found by i0 for destinationFragmentManager.b(). It may be null.
        val transformedPresented = destinationFragmentManager.c()
            .i0(destinationFragmentManager.b())

        // TODO should this fragment be hidden?
        transformedPresented?.view?.run { d1_2.M0(this, -1f) }

        val animations = f_2.a(context, instruction)

        // A dialog context's G5() runs inside this block, before s, x and l on the destination
        // manager.
        destinationFragmentManager.c().p().apply {
            u(animations.b(), animations.c())

            if (context.d() is DialogFragment) {
                val fragmentContext = context.d() as DialogFragment
                if (instruction.d() == d_2.REPLACE) {
                    fragmentContext.G5()
                }
            }

            // nm.f_2 contexts use a non-empty d() value from their state. Other contexts compare
            // the presented fragment's tag with instruction.c().j()?.b().
            val activeFragmentMatchesMostRecentlyClosedKey = if (context.d() is nm.f_2) {
                !(context.d() as nm.f_2).b().f2().g().value.d().isEmpty()
            } else {
                transformedPresented?.tag == instruction.c().j()?.b()
            }

            // n(transformedPresented) runs only when all three hold: a non-null tag, a tag equal
            // to the id from g_2.e(g_2.d(...)), and the flag above. For example, a null tag skips
            // it.
            if (
                transformedPresented?.tag != null &&
                transformedPresented.tag == g_2.e(g_2.d(transformedPresented)).id &&
                activeFragmentMatchesMostRecentlyClosedKey
            ) {
                n(transformedPresented)
            }

            s(destinationFragmentManager.b(), nextFragment, instruction.b())
            x(nextFragment)
            l()
        }
    }

    /**
     * Used by f to build the destination fragment from the navigator's b() class.
     */
    fun createFragment(
        fragmentManager: FragmentManager,
        navigator: lm.g_2<*, *>,
        instruction: l_2.c_2
    ): Fragment {

        // Instantiates the class by name with its own class loader through w0(). The !! throws if
        // the class reports no loader. The instruction is then written into a fresh Bundle as the
        // fragment's arguments.
        return fragmentManager.w0()
            .instantiate(
                navigator.b().java.classLoader!!,
                navigator.b().java.name
            ).apply {
                arguments = m_2.b(Bundle(), instruction)
            }
    }
}
