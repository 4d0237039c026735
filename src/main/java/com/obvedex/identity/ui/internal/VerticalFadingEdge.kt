package com.obvedex.identity.ui.internal

import android.annotation.SuppressLint
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.unit.Dp

/**
 * Applies a faded edge effect when scrolling vertically.
 */
@SuppressLint("UnnecessaryComposedModifier")
internal fun Modifier.verticalFadingEdge(scrollState: ScrollState, length: Dp, color: Color) =
    this.composed(
        inspectorInfo =
            if (isDebugInspectorInfoEnabled) {
                // Only the length is reported to the inspector; scrollState and color are not
                // recorded.
                debugInspectorInfo {
                    name = "length"
                    value = length
                }
            } else {
                // Skips building inspector info when debug inspection is off.
                NoInspectorInfo
            },
    ) {
        this.drawWithContent {
            val lengthPx = length.toPx()
            // Determine where we're going to be drawing the fading edge by using how much we've
            // scrolled
            // down vertically, as well as how much more we can scroll down vertically.
            // If either of these values are less than the given `length`, then we calculate how much
            // as
            // a percentage of `length`. And that is the size of the fading edge.
            val topEdgeHeight = (scrollState.value / lengthPx).coerceAtMost(1f) * lengthPx
            // Clamped to length: with length 16px and 6px left to scroll, the bottom fade is 6px
            // tall; at the end of the list it is zero.
            val bottomEdgeHeight = lengthPx *
                ((scrollState.maxValue - scrollState.value) / lengthPx).coerceAtMost(1f)
            // Content is drawn first so both gradient rects paint over it; swapping the order
            // would hide the fade.
            drawContent()
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(color, Color.Transparent),
                    startY = 0f,
                    endY = topEdgeHeight,
                ),
                size = Size(width = size.width, height = topEdgeHeight),
            )
            // No size is passed, so the rect runs from topLeft to the bottom-right of the draw
            // area, which is exactly bottomEdgeHeight tall.
            drawRect(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, color),
                    startY = size.height - bottomEdgeHeight,
                    endY = size.height,
                ),
                topLeft = Offset(0f, size.height - bottomEdgeHeight),
            )
        }
    }
