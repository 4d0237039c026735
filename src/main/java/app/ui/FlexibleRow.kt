package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

/**
 * Lays children out in a right-aligned row, or stacks them right-aligned
 * when their total width exceeds the available width.
 */
@Composable
fun FlexibleRow(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Each child is measured with the full incoming constraints, so any single child
                // may take the whole width.
                val placeables = measurables.map {
                    it.measure(constraints)
                }

                // maxOf throws on an empty list, so at least one child is required.
                val layoutHeight = placeables.maxOf { it.height }
                val widthSpanned = placeables.sumOf { it.width }

                // The layout always claims the maximum width, for example 300 when the cap is 300.
                val layoutWidth = constraints.maxWidth

                // Example: child widths 120 and 200 sum to 320, which exceeds 300, so the children
                // stack vertically.
                return if (widthSpanned > layoutWidth) {
                    // In this case, we need to fall back to a column layout
                    val columnLayoutHeight = placeables.sumOf { it.height }
                    layout(layoutWidth, columnLayoutHeight) {
                        var curY = 0
                        placeables.forEach {
                            // Each child's right edge lines up with the layout's right edge.
                            it.place(layoutWidth - it.width, curY)
                            curY += it.height
                        }
                    }
                } else {
                    // Just do the normal layout here, main thing is to right-align
                    layout(layoutWidth, layoutHeight) {
                        // Placement runs from the right edge leftwards, so the first child ends up
                        // rightmost.
                        var curX = layoutWidth
                        placeables.forEach {
                            curX -= it.width
                            it.place(curX, 0)
                        }
                    }
                }
            }
        }
    )
}
