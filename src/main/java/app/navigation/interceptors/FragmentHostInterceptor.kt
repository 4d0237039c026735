/*
 * Fills in three overrides on an open-navigation instruction, using its parent context. intercept
 * applies the steps from the inside out: the presenting instruction first, then the host class,
 * then the container id. Each step works on the copy returned by the step before it. The
 * presenting and container steps leave an instruction unchanged when it already has a value, but
 * the host class is always set.
 */
package app.navigation.interceptors

import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.NavigationKey
import dev.zalvator.core.fragment.internal.SingleFragmentActivity
import dev.zalvator.core.g_2
import dev.zalvator.core.k_2
import lm.NavigationContext
import lm.NavigationDirection
import lm.Navigator

class FragmentHostInterceptor : NavigationInterceptor {

    private fun withHostClass(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>
    ): NavigationInstruction.Open {
        // When parentContext.d() is a SingleFragmentActivity, the host class comes from
        // g_2.e(parentContext) rather than from the activity's own class.
        return if (parentContext.d() is SingleFragmentActivity) {
            instruction.c().copy(
                hostOverride =
                    g_2.e(parentContext).g0().c().i()
            )
        } else {
            instruction.c().copy(hostOverride = parentContext.d()::class.java)
        }
    }

    private fun withPresentingInstruction(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>,
        navigator: Navigator<out NavigationKey, out Any>
    ): NavigationInstruction.Open {
        // A non-null value here makes the instruction pass through as it is, so it is not searched
        // again.
        if (instruction.c().j() != null) {
            return instruction
        }

        return instruction.c().copy(
            presentingInstructionOverride = when (instruction.d()) {
                NavigationDirection.FORWARD -> {
                    findPresentingInstruction(navigator, parentContext, g_2.e(parentContext).g0())
                }

                NavigationDirection.REPLACE -> {
                    findPresentingInstruction(navigator, parentContext, g_2.e(parentContext).g0())?.c()?.j()
                }

                NavigationDirection.REPLACE_ROOT -> null
            }?.c()
        )
    }

    private fun findPresentingInstruction(
        navigator: Navigator<out NavigationKey, *>,
        parentContext: NavigationContext<*>,
        instruction: NavigationInstruction.Open?
    ): NavigationInstruction.Open? {
        // For a tm.g_2 navigator, the given instruction is returned without any lookup.
        if (navigator is tm.g_2) {
            return instruction
        }

        // A null instruction ends the recursion below, so a chain with no match returns null.
        if (instruction == null) return null
        val keyType = instruction.e()::class
        // The runtime class of the key goes to parentContext.e().j(). If the result is an mm.a_2
        // or a um.b_2, the search stops at this instruction. Otherwise it moves on to
        // instruction.c().j().
        val foundNavigator = parentContext.e().j(keyType)

        if (foundNavigator as? mm.a_2<*, *> != null) {
            return instruction
        }

        if (foundNavigator as? um.b_2<*, *> != null) {
            return instruction
        }

        // Recursion!
        return findPresentingInstruction(navigator, parentContext, instruction.c().j())
    }

    private fun withContainerId(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>
    ): NavigationInstruction.Open {
        if (instruction.c().k() != null) {
            return instruction
        }
        // If D0() or k_2.a returns null, containerIdOverride is left null.
        return instruction.c().copy(
            containerIdOverride = parentContext.c().D0()?.let { parent ->
                k_2.a(parent)
            }?.id
        )
    }

    override fun intercept(
        instruction: NavigationInstruction.Open,
        parentContext: NavigationContext<*>,
        navigator: Navigator<out NavigationKey, out Any>
    ): NavigationInstruction.Open {
        return withContainerId(
            withHostClass(
                withPresentingInstruction(
                    instruction, parentContext, navigator
                ),
                parentContext
            ),
            parentContext
        )
    }
}
